/*
 * Holds a customer service line as a code and value pair.
 */
package com.client.guomei.entity;

/**
 * 客服电话
 */
public class CustomerServiceLineBean {

    private String code;
    private String value;

    public String getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }
}
