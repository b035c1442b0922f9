/*
 * Holds one bill record as plain strings, with getters and no setters or parsing. Amount and
 * create_time stay as text, and direction and pay_state keep the server's codes unchanged.
 */
package com.client.guomei.entity;

/**
 * 一条账单（交易记录）：direction为01时是收入；pay_state为01完成，02失败，03处理中
 */
public class BillInfo {

    private String order_id;
    private String order_title;
    private String order_description;
    private String amount;
    private String create_time;
    private String direction;
    private String pay_state;
    private String merchant_icon;

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_title() {
        return order_title;
    }

    public String getOrder_description() {
        return order_description;
    }

    public String getAmount() {
        return amount;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getDirection() {
        return direction;
    }

    public String getPay_state() {
        return pay_state;
    }

    public String getMerchant_icon() {
        return merchant_icon;
    }
}
