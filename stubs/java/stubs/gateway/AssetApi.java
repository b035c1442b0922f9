/*
 * Part of the wallet backend stand-in (see Gateway): epay_api_asset.
 */
package stubs.gateway;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class AssetApi {

    /**
     * The asset types usable in each scene and order type ("scene|order_type_code"): recharging the
     * e-account (01) or a prepaid card (02), transfers (03), withdrawing from (05) and what may be
     * recharged (06); withdrawals go to debit cards (08, see byScene).
     */
    static final Map<String, String[]> SCENES = new HashMap<String, String[]>();

    static {
        SCENES.put("01|01", new String[]{"000002"});
        SCENES.put("02|01", new String[]{"000001", "000002"});
        SCENES.put("03|03", new String[]{"000001", "000002"});
        SCENES.put("05|02", new String[]{"000001"});
        SCENES.put("06|01", new String[]{"000001", "000003"});
        SCENES.put("08|02", new String[]{"000002"});
    }

    private final State state;

    AssetApi(Gateway gateway) {
        state = gateway.state;
        gateway.userApi("epay_api_asset@get_asset_list_by_scene", this::byScene);
        gateway.userApi("epay_api_asset@get_my_wallet_info", (call, user) -> walletInfo(user));
    }

    /** The balance of the user's e-account and how many assets of each type the wallet holds. */
    Map<String, Object> walletInfo(State.User user) {
        Map<String, Object> reply = Gateway.ok();
        State.Asset account = state.asset(user.asset_id);
        reply.put("wallet_remain", account == null ? "0.00" : account.account_balance);
        reply.put("asset_id", user.asset_id);
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        for (String type : new String[]{"000001", "000002", "000003"}) {
            Map<String, String> count = new LinkedHashMap<String, String>();
            count.put("asset_type_code", type);
            count.put("asset_numbers", String.valueOf(state.assets(user.wallet_id, type).size()));
            list.add(count);
        }
        reply.put("asset_list", list);
        return reply;
    }

    /** The user's assets usable in the scene, each with what it may still pay today (remain_quota). */
    Map<String, Object> byScene(Gateway.Call call, State.User user) {
        String scene = call.param("scene");
        String[] types = SCENES.get(scene + "|" + call.param("order_type_code"));
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (State.Asset asset : state.assets) {
            if (types == null || !asset.wallet_id.equals(user.wallet_id) || "08".equals(scene) && !"01".equals(asset.account_type_code)) {
                continue;
            }
            for (String type : types) {
                if (type.equals(asset.asset_type_code)) {
                    Map<String, Object> item = State.fields(asset);
                    item.put("remain_quota", DealApi.remainQuota(state, asset));
                    item.put("remain_times", "");
                    list.add(item);
                }
            }
        }
        Map<String, Object> reply = Gateway.ok();
        reply.put("asset_list", list);
        return reply;
    }
}
