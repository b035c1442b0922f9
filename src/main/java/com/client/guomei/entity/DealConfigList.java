/*
 * Holds a single setting, payment_code_refresh_rate, as a String, with no parsing, range check or
 * unit check.
 */
package com.client.guomei.entity;

public class DealConfigList {

    private String payment_code_refresh_rate;

    public String getPayment_code_refresh_rate() {
        return payment_code_refresh_rate;
    }

    public void setPayment_code_refresh_rate(String payment_code_refresh_rate) {
        this.payment_code_refresh_rate = payment_code_refresh_rate;
    }
}
