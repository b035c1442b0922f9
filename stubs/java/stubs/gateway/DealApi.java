/*
 * Part of the wallet backend stand-in (see Gateway): epay_api_deal (the withdrawal fee, recharge,
 * withdraw, transfer, collection and pay codes, paying a merchant's order). Each payment checks the pay
 * password typed on the secure keyboard (or small password-free payment), the amount, the paying
 * asset's balance and daily quota, moves the money and records the order for each side. The world's
 * side of the codes: a merchant taking a user's pay code (takePayCode) and a payer paying a user's
 * collection code (payCollection); the order is pushed to the payer, a payment to the payee.
 */
package stubs.gateway;

import com.google.gson.JsonObject;
import com.mitenex.softkey.lib.Md5;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DealApi {

    /** What a bank card may pay a day; e-accounts and prepaid cards are limited by their balance only. */
    static final BigDecimal CARD_DAILY_QUOTA = new BigDecimal("50000.00");
    /** The withdrawal fee: a share of the amount, taken from what the card receives. */
    static final BigDecimal POUNDAGE_RATE = new BigDecimal("0.001");
    /** How long each pay code is shown before the next, in ms. */
    public long pollingInterval = 30000;
    /** Pay codes issued at a time. */
    static final int PAY_CODES = 10;
    private final Gateway gateway;
    private final State state;

    DealApi(Gateway gateway) {
        this.gateway = gateway;
        state = gateway.state;
        gateway.userApi("epay_api_deal@get_poundage", (call, user) -> {
            BigDecimal amount = amount(call.param("amount"));
            if (amount == null) {
                return Gateway.fail("510", "金额不正确");
            }
            Map<String, Object> reply = Gateway.ok();
            reply.put("poundage", poundage(amount).toPlainString());
            return reply;
        });
        gateway.userApi("epay_api_deal@recharge", this::recharge);
        gateway.userApi("epay_api_deal@withdraw", this::withdraw);
        gateway.userApi("epay_api_deal@transfer", this::transfer);
        gateway.userApi("epay_api_deal@get_collection_qrcode", this::collectionQrcode);
        gateway.userApi("epay_api_deal@get_pay_qrcode", this::payQrcode);
        gateway.userApi("epay_api_deal@pay", this::payOrder);
    }

    static BigDecimal poundage(BigDecimal amount) {
        return amount.multiply(POUNDAGE_RATE).setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    /** A positive amount of at most two decimals, or null. */
    static BigDecimal amount(String text) {
        try {
            BigDecimal amount = new BigDecimal(text);
            return amount.signum() > 0 && amount.scale() <= 2 ? amount.setScale(2) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** What the asset may still pay today, or "" when only its balance limits it. */
    static String remainQuota(State state, State.Asset asset) {
        if (!"000002".equals(asset.asset_type_code)) {
            return "";
        }
        BigDecimal remain = CARD_DAILY_QUOTA;
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        for (State.Order order : state.orders) {
            if (asset.asset_id.equals(order.asset_id) && "02".equals(order.direction) && order.create_time.startsWith(today)) {
                remain = remain.subtract(new BigDecimal(order.amount));
            }
        }
        return remain.max(BigDecimal.ZERO).setScale(2).toPlainString();
    }

    /** Recharges the user's e-account or prepaid card from a bank card (or the e-account). */
    Map<String, Object> recharge(Gateway.Call call, State.User user) {
        State.Asset to = own(user, call.param("recharge_asset_id"), "000001", "000003");
        State.Asset from = own(user, call.param("pay_asset_id"), "000001", "000002");
        if (to == null || from == null || to == from) {
            return Gateway.fail("301", "账户不存在");
        }
        return pay(call, user, from, to, null, "充值");
    }

    /** Withdraws from the user's e-account to one of the user's debit cards, less the fee. */
    Map<String, Object> withdraw(Gateway.Call call, State.User user) {
        String payAssetId = call.param("pay_asset_id").isEmpty() ? user.asset_id : call.param("pay_asset_id");
        State.Asset from = own(user, payAssetId, "000001");
        State.Asset to = own(user, call.param("withdraw_asset_id"), "000002");
        if (from == null || to == null || !"01".equals(to.account_type_code)) {
            return Gateway.fail("301", "账户不存在");
        }
        return pay(call, user, from, to, null, "提现");
    }

    /** Transfers from the user's e-account or bank card to another user's asset. */
    Map<String, Object> transfer(Gateway.Call call, State.User user) {
        State.Asset from = own(user, call.param("payer_asset_id"), "000001", "000002");
        State.Asset to = state.asset(call.param("payee_asset_id"));
        if (from == null || to == null || !to.wallet_id.equals(call.param("payee_wallet_id")) || to.wallet_id.equals(user.wallet_id)) {
            return Gateway.fail("301", "账户不存在");
        }
        return pay(call, user, from, to, payeeOf(to), "转账");
    }

    private State.User payeeOf(State.Asset asset) {
        for (State.User other : state.users) {
            if (asset.wallet_id.equals(other.wallet_id)) {
                return other;
            }
        }
        return null;
    }

    /** The user's asset of one of the types, or null. */
    private State.Asset own(State.User user, String assetId, String... types) {
        State.Asset asset = state.asset(assetId);
        if (asset != null && asset.wallet_id.equals(user.wallet_id)) {
            for (String type : types) {
                if (type.equals(asset.asset_type_code)) {
                    return asset;
                }
            }
        }
        return null;
    }

    /**
     * Checks the pay password, the amount, the balance and quota of from; moves the amount from from
     * to to (bank cards are the banks' and keep no balance here; a withdrawal's fee is the wallet's)
     * and records the order for each side.
     */
    private Map<String, Object> pay(Gateway.Call call, State.User user, State.Asset from, State.Asset to, State.User payee, String title) {
        if (user.pay_password == null || !user.pay_password.equals(KeyboardCipher.decode(call.param("pay_password")))) {
            return Gateway.fail("702", "支付密码错误");
        }
        BigDecimal amount = amount(call.param("amount"));
        if (amount == null) {
            return Gateway.fail("510", "金额不正确");
        }
        BigDecimal received = "提现".equals(title) ? amount.subtract(poundage(amount)) : amount;
        if (received.signum() <= 0) {
            return Gateway.fail("510", "金额不足以支付手续费");
        }
        Map<String, Object> refused = debit(from, amount);
        if (refused != null) {
            return refused;
        }
        if (!"000002".equals(to.asset_type_code)) {
            to.balance(to.balance().add(received));
        }
        String other = payee == null ? "" : payee.nick_name;
        record(call, from, "02", amount, title, payee == null ? title + "至" + name(to) : "转账给" + other, other);
        record(call, to, "01", received, title, payee == null ? title + "自" + name(from) : "来自" + user.nick_name + "的转账", payee == null ? "" : user.nick_name);
        return Gateway.ok();
    }

    /**
     * Takes amount from the asset (a bank card's bank pays it, keeping no balance here): null, or the
     * refusal when its balance or today's quota falls short.
     */
    private Map<String, Object> debit(State.Asset from, BigDecimal amount) {
        if (!"000002".equals(from.asset_type_code) && from.balance().compareTo(amount) < 0) {
            return Gateway.fail("705", "余额不足");
        }
        String quota = remainQuota(state, from);
        if (!quota.isEmpty() && new BigDecimal(quota).compareTo(amount) < 0) {
            return Gateway.fail("706", "超出该卡当日限额，当日可用" + quota + "元");
        }
        if (!"000002".equals(from.asset_type_code)) {
            from.balance(from.balance().subtract(amount));
        }
        return null;
    }

    private static String name(State.Asset asset) {
        String number = asset.account_number_name;
        return asset.issue_bank_name + "(" + number.substring(Math.max(0, number.length() - 4)) + ")";
    }

    /** One side's record of the order. */
    private void record(Gateway.Call call, State.Asset asset, String direction, BigDecimal amount, String title, String description, String other) {
        State.Order order = new State.Order();
        order.order_id = state.newId("D");
        order.order_number = call.param("order_number");
        order.wallet_id = asset.wallet_id;
        order.asset_id = asset.asset_id;
        order.asset_type_code = asset.asset_type_code;
        order.order_title = title;
        order.order_description = description;
        order.account_order_type_name = title;
        order.item_name = description;
        order.merchant_name = other.isEmpty() ? title : other;
        order.merchant_icon = "";
        order.issue_bank_name = asset.issue_bank_name;
        order.account_number_name = asset.account_number_name;
        order.amount = amount.toPlainString();
        order.currency = call.param("currency").isEmpty() ? "CNY" : call.param("currency");
        order.create_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        order.direction = direction;
        state.orders.add(order);
    }

    /** A collection code for the user's e-account, with the amount and memo asked ("" amount: any). */
    Map<String, Object> collectionQrcode(Gateway.Call call, State.User user) {
        if (!user.wallet_id.equals(call.param("wallet_id")) || !user.asset_id.equals(call.param("asset_id"))) {
            return Gateway.fail("301", "账户不存在");
        }
        BigDecimal amount = amount(call.param("amount"));
        if (amount == null && !call.param("amount").isEmpty()) {
            return Gateway.fail("510", "金额不正确");
        }
        Map<String, Object> reply = Gateway.ok();
        reply.put("qrcode", state.collectionCode(user, amount == null ? "" : amount.toPlainString(), call.param("memo")).qrcode);
        return reply;
    }

    /**
     * Ten pay codes for the wallet, shown one after another (pollingInterval each), good until all
     * were shown and one interval more, paying from the asset asked, else from the default one; then
     * the wallet's assets that can pay a merchant, that one first.
     */
    Map<String, Object> payQrcode(Gateway.Call call, State.User user) {
        List<State.Asset> assets = new ArrayList<State.Asset>();
        for (State.Asset asset : state.assets) {
            if (own(user, asset.asset_id, "000001", "000002", "000003") != null && call.param("wallet_id").equals(user.wallet_id)) {
                boolean first = call.param("asset_id").isEmpty() ? "01".equals(asset.is_default_account) : asset.asset_id.equals(call.param("asset_id"));
                assets.add(first ? 0 : assets.size(), asset);
            }
        }
        if (assets.isEmpty()) {
            return Gateway.fail("301", "没有可付款的账户");
        }
        long now = System.currentTimeMillis();
        List<Map<String, Object>> codes = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < PAY_CODES; i++) {
            State.PayCode code = new State.PayCode();
            do {
                code.qrcode = "28" + String.format("%016d", (long) (Math.random() * 1e16));
            } while (state.payCodes.containsKey(code.qrcode));
            code.wallet_id = user.wallet_id;
            code.asset_id = assets.get(0).asset_id;
            code.expires = now + (PAY_CODES + 1) * pollingInterval;
            state.payCodes.put(code.qrcode, code);
            Map<String, Object> item = new LinkedHashMap<String, Object>();
            item.put("qrcode", code.qrcode);
            codes.add(item);
        }
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (State.Asset asset : assets) {
            Map<String, Object> item = State.fields(asset);
            item.put("remain_quota", remainQuota(state, asset));
            list.add(item);
        }
        Map<String, Object> reply = Gateway.ok();
        reply.put("polling_interval", String.valueOf(pollingInterval));
        reply.put("pay_code_list", codes);
        reply.put("asset_list", list);
        return reply;
    }

    /**
     * Pays a merchant's order from the user's asset: with the pay password typed on the keyboard
     * (password_type 02, 702 when wrong), or without one (10) when small password-free payment is on
     * and covers the amount.
     */
    Map<String, Object> payOrder(Gateway.Call call, State.User user) {
        State.Order order = state.merchantOrders.get(call.param("order_id"));
        State.Asset from = own(user, call.param("asset_id"), "000001", "000002", "000003");
        if (order == null || !order.wallet_id.equals(user.wallet_id)) {
            return Gateway.fail("501", "订单不存在");
        }
        if (from == null) {
            return Gateway.fail("301", "账户不存在");
        }
        BigDecimal amount = new BigDecimal(order.amount);
        if ("10".equals(call.param("password_type"))) {
            if (!"02".equals(user.small_free_password_state) || !Md5.EncoderByMd5(user.user_unique_code + user.wallet_id).equalsIgnoreCase(call.param("pay_password"))) {
                return Gateway.fail("703", "未开通小额免密支付");
            }
            if (amount.compareTo(new BigDecimal(user.small_free_amount)) > 0) {
                return Gateway.fail("704", "超出小额免密额度，请输入支付密码");
            }
        } else if (user.pay_password == null || !user.pay_password.equals(KeyboardCipher.decode(call.param("pay_password")))) {
            return Gateway.fail("702", "支付密码错误");
        }
        Map<String, Object> refused = debit(from, amount);
        if (refused != null) {
            return refused;
        }
        state.merchantOrders.remove(order.order_id);
        record(call, from, "02", amount, "消费", order.merchant_name, order.merchant_name);
        return Gateway.ok();
    }

    /**
     * The world's side: a merchant takes the user's pay code for an amount; the order is pushed to
     * the payer. Null when the code is unknown, taken or expired, or the amount is not one. (It
     * holds the gateway, as its calls do.)
     */
    public State.Order takePayCode(String qrcode, String merchantName, String amount) {
        synchronized (gateway) {
            State.PayCode code = state.payCodes.remove(qrcode);
            if (code == null || code.expires < System.currentTimeMillis() || amount(amount) == null) {
                return null;
            }
            State.Order order = new State.Order();
            order.order_id = state.newId("M");
            order.wallet_id = code.wallet_id;
            order.asset_id = code.asset_id;
            order.merchant_name = merchantName;
            order.amount = amount(amount).toPlainString();
            state.merchantOrders.put(order.order_id, order);
            JsonObject push = new JsonObject();
            push.addProperty("order_id", order.order_id);
            push.addProperty("amount", order.amount);
            push.addProperty("currency", order.currency);
            push.addProperty("merchant_name", merchantName);
            push.addProperty("small_free_password_state", payeeOf(state.asset(code.asset_id)).small_free_password_state);
            gateway.push.push(code.wallet_id, push.toString());
            return order;
        }
    }

    /**
     * The world's side: payer (a user of this gateway) pays a collection code from their e-account,
     * its set amount or else amount, as a transfer. The payee gets the payment by push, paid or
     * failed for want of balance; whether it was paid.
     */
    public boolean payCollection(String qrcode, State.User payer, String amount) {
        synchronized (gateway) {
            State.CollectionCode code = state.collectionCodes.get(qrcode);
            BigDecimal value = code == null ? null : amount(code.amount.isEmpty() ? amount : code.amount);
            if (value == null) {
                return false;
            }
            State.Asset from = state.asset(payer.asset_id);
            State.Asset to = state.asset(code.asset_id);
            State.User payee = payeeOf(to);
            boolean paid = debit(from, value) == null;
            if (paid) {
                to.balance(to.balance().add(value));
                Gateway.Call request = new Gateway.Call(new LinkedHashMap<String, String>(), "{}");
                record(request, from, "02", value, "转账", "转账给" + payee.nick_name, payee.nick_name);
                record(request, to, "01", value, "转账", "来自" + payer.nick_name + "的转账", payer.nick_name);
            }
            JsonObject push = new JsonObject();
            push.addProperty("user_unique_code", payer.user_unique_code);
            push.addProperty("nick_name", payer.nick_name);
            push.addProperty("portrait", payer.portrait);
            push.addProperty("amount", value.toPlainString());
            push.addProperty("pay_status", paid ? "01" : "02");
            gateway.push.push(code.wallet_id, push.toString());
            return paid;
        }
    }
}
