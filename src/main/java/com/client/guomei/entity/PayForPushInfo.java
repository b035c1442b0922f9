/*
 * Holds one pushed merchant order as plain strings. It is Serializable, so it can travel as a
 * whole in an Intent or Bundle.
 */
package com.client.guomei.entity;

import java.io.Serializable;

/**
 * 推送来的商户订单：small_free_password_state为02时已开通小额免密
 */
public class PayForPushInfo implements Serializable {

    private String order_id;
    private String amount;
    private String currency;
    private String merchant_name;
    private String small_free_password_state;

    public String getOrder_id() {
        return order_id;
    }

    public String getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }

    public String getMerchant_name() {
        return merchant_name;
    }

    public String getSmall_free_password_state() {
        return small_free_password_state;
    }

    @Override
    public String toString() {
        // Prints every field, nulls included, in declaration order.
        return "PayForPushInfo{order_id=" + order_id + ", amount=" + amount + ", currency=" + currency + ", merchant_name=" + merchant_name + ", small_free_password_state=" + small_free_password_state + "}";
    }
}
