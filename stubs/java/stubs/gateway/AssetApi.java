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

    static final int PAGE_SIZE = 20;
    private final State state;

    AssetApi(Gateway gateway) {
        state = gateway.state;
        gateway.userApi("epay_api_asset@get_asset_list_by_scene", this::byScene);
        gateway.userApi("epay_api_asset@get_my_wallet_info", (call, user) -> walletInfo(user));
        gateway.userApi("epay_api_asset@get_my_asset_list", this::myAssetList);
        gateway.userApi("epay_api_asset@get_asset_info", (call, user) -> assetInfo(call.param("asset_id"), user));
        gateway.userApi("epay_api_asset@get_account_info", this::accountInfo);
        gateway.userApi("epay_api_asset@set_asset_bank_card", this::setBankCard);
        gateway.userApi("epay_api_asset@set_asset_prepaid_card", this::setPrepaidCard);
        gateway.userApi("epay_api_asset@del_asset", this::delAsset);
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
                    list.add(item);
                }
            }
        }
        Map<String, Object> reply = Gateway.ok();
        reply.put("asset_list", list);
        return reply;
    }

    /** A page (pager, from 1) of the wallet's assets of one type, in the order they were added. */
    Map<String, Object> myAssetList(Gateway.Call call, State.User user) {
        int pager;
        try {
            pager = Integer.parseInt(call.param("pager"));
        } catch (NumberFormatException e) {
            pager = 1;
        }
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (State.Asset asset : state.assets(user.wallet_id, call.param("asset_type_code"))) {
            list.add(State.fields(asset));
        }
        int from = Math.min(list.size(), Math.max(0, (pager - 1) * PAGE_SIZE));
        Map<String, Object> reply = Gateway.ok();
        reply.put("asset_list", list.subList(from, Math.min(list.size(), from + PAGE_SIZE)));
        return reply;
    }

    /** One of the wallet's assets, with the text of its QR code: its number. */
    Map<String, Object> assetInfo(String assetId, State.User user) {
        State.Asset asset = state.asset(assetId);
        if (asset == null || !asset.wallet_id.equals(user.wallet_id)) {
            return Gateway.fail("301", "资产不存在");
        }
        Map<String, Object> reply = Gateway.ok();
        reply.putAll(State.fields(asset));
        reply.put("qrcode", asset.account_number_name);
        return reply;
    }

    /** The bank and card type of a bank card number, or the issuer of a prepaid card the stand-in issued. */
    Map<String, Object> accountInfo(Gateway.Call call, State.User user) {
        String number = call.param("account_number");
        String type = call.param("asset_type_code");
        State.Bank bank = state.bank(number, type);
        if (bank == null || "000003".equals(type) && state.card("", number) == null) {
            return Gateway.fail("302", "卡号有误或暂不支持该卡");
        }
        if (state.card(user.wallet_id, number) != null) {
            return Gateway.fail("303", "该卡已添加");
        }
        Map<String, Object> reply = Gateway.ok();
        reply.putAll(State.fields(bank));
        return reply;
    }

    /** Binds a bank card to the wallet: checks the SMS code (scene 04) sent to the card's mobile. */
    Map<String, Object> setBankCard(Gateway.Call call, State.User user) {
        String number = call.param("account_number");
        State.Bank bank = state.bank(number, "000002");
        if (bank == null) {
            return Gateway.fail("302", "卡号有误或暂不支持该卡");
        }
        if (state.card(user.wallet_id, number) != null) {
            return Gateway.fail("303", "该卡已添加");
        }
        if (!state.checkSms(call.param("reference_number"), "04", call.param("sms_verification_code"))) {
            return Gateway.fail("202", "短信验证码错误");
        }
        State.Asset card = new State.Asset();
        card.asset_id = state.newId("A");
        card.wallet_id = user.wallet_id;
        card.asset_type_code = "000002";
        card.account_number_name = number;
        card.issue_bank_id = bank.issue_bank_id;
        card.issue_bank_name = bank.issue_bank_name;
        card.account_type_code = bank.account_type_code;
        card.account_type_name = bank.account_type_name;
        card.mobile = call.param("mobile");
        state.assets.add(card);
        Map<String, Object> reply = Gateway.ok();
        reply.put("asset_id", card.asset_id);
        return reply;
    }

    /** Binds a prepaid card the stand-in issued to the wallet: checks its password and activation code. */
    Map<String, Object> setPrepaidCard(Gateway.Call call, State.User user) {
        State.Asset card = state.card("", call.param("account_number"));
        if (card == null) {
            return Gateway.fail("302", "卡号有误或暂不支持该卡");
        }
        if (!card.password.equals(call.param("pay_password")) || !card.auth_code.equalsIgnoreCase(call.param("auth_code"))) {
            return Gateway.fail("305", "卡密码或激活码错误");
        }
        card.wallet_id = user.wallet_id;
        Map<String, Object> reply = Gateway.ok();
        reply.put("asset_id", card.asset_id);
        return reply;
    }

    /**
     * Deletes an asset of the wallet after checking the pay password typed on the keyboard; the
     * default e-account stays. A prepaid card is unbound: it can be added again.
     */
    Map<String, Object> delAsset(Gateway.Call call, State.User user) {
        State.Asset asset = state.asset(call.param("asset_id"));
        if (asset == null || !asset.wallet_id.equals(user.wallet_id)) {
            return Gateway.fail("301", "资产不存在");
        }
        if ("01".equals(asset.is_default_account)) {
            return Gateway.fail("306", "默认电子账户不能删除");
        }
        if (user.pay_password == null || !user.pay_password.equals(KeyboardCipher.decode(call.param("pay_password")))) {
            return Gateway.fail("702", "支付密码错误");
        }
        if ("000003".equals(asset.asset_type_code)) {
            asset.wallet_id = "";
        } else {
            state.assets.remove(asset);
        }
        return Gateway.ok();
    }
}
