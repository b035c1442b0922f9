/*
 * Part of the wallet backend stand-in (see Gateway): epay_api_order, the records of a wallet's orders.
 */
package stubs.gateway;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class OrderApi {

    static final int PAGE_SIZE = 20;
    private final State state;

    OrderApi(Gateway gateway) {
        state = gateway.state;
        gateway.userApi("epay_api_order@get_account_order_list", this::orderList);
        gateway.userApi("epay_api_order@get_account_order_info", this::orderInfo);
    }

    /** A page (pager, from 1) of the user's records, newest first; of one asset when asset_id is given. */
    Map<String, Object> orderList(Gateway.Call call, State.User user) {
        int pager;
        try {
            pager = Integer.parseInt(call.param("pager"));
        } catch (NumberFormatException e) {
            pager = 1;
        }
        String assetId = call.param("asset_id");
        List<Map<String, Object>> mine = new ArrayList<Map<String, Object>>();
        for (int i = state.orders.size() - 1; i >= 0; i--) {
            State.Order order = state.orders.get(i);
            if (order.wallet_id.equals(user.wallet_id) && (assetId.isEmpty() || assetId.equals(order.asset_id))) {
                mine.add(State.fields(order));
            }
        }
        int from = Math.min(mine.size(), Math.max(0, (pager - 1) * PAGE_SIZE));
        Map<String, Object> reply = Gateway.ok();
        reply.put("order_list", mine.subList(from, Math.min(mine.size(), from + PAGE_SIZE)));
        return reply;
    }

    /** The user's own record of an order. */
    Map<String, Object> orderInfo(Gateway.Call call, State.User user) {
        for (State.Order order : state.orders) {
            if (order.order_id.equals(call.param("order_id")) && order.wallet_id.equals(user.wallet_id)) {
                Map<String, Object> reply = Gateway.ok();
                reply.putAll(State.fields(order));
                return reply;
            }
        }
        return Gateway.fail("501", "订单不存在");
    }
}
