/*
 * Part of the wallet backend stand-in (see Gateway): epay_api_deal (the withdrawal fee, recharge,
 * withdraw, transfer). Each payment checks the pay password typed on the secure keyboard, the amount,
 * the paying asset's balance and daily quota, moves the money and records the order for each side.
 */
package stubs.gateway;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

class DealApi {

    /** What a bank card may pay a day; e-accounts and prepaid cards are limited by their balance only. */
    static final BigDecimal CARD_DAILY_QUOTA = new BigDecimal("50000.00");
    /** The withdrawal fee: a share of the amount, taken from what the card receives. */
    static final BigDecimal POUNDAGE_RATE = new BigDecimal("0.001");
    private final State state;

    DealApi(Gateway gateway) {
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
        if (!"000002".equals(to.asset_type_code)) {
            to.balance(to.balance().add(received));
        }
        String other = payee == null ? "" : payee.nick_name;
        record(call, from, "02", amount, title, payee == null ? title + "至" + name(to) : "转账给" + other, other);
        record(call, to, "01", received, title, payee == null ? title + "自" + name(from) : "来自" + user.nick_name + "的转账", payee == null ? "" : user.nick_name);
        return Gateway.ok();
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
}
