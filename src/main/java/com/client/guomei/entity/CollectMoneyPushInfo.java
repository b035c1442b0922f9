/*
 * Holds one pushed collection notice as five strings, with getters only and no parsing of the
 * amount or status code.
 */
package com.client.guomei.entity;

/**
 * 推送来的一笔收款：pay_status为01已付款，02失败，03付款中，04准备付款，05已取消
 */
public class CollectMoneyPushInfo {

    private String user_unique_code;
    private String nick_name;
    private String portrait;
    private String amount;
    private String pay_status;

    public String getUser_unique_code() {
        return user_unique_code;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getAmount() {
        return amount;
    }

    public String getPay_status() {
        return pay_status;
    }

    @Override
    public String toString() {
        // Prints all five fields in a fixed order. A missing field shows as "null".
        return "CollectMoneyPushInfo{user_unique_code=" + user_unique_code + ", nick_name=" + nick_name + ", portrait=" + portrait + ", amount=" + amount + ", pay_status=" + pay_status + "}";
    }
}
