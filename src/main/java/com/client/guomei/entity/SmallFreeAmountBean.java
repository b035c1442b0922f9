/*
 * Holds one selectable small-amount limit as a string.
 */
package com.client.guomei.entity;

/**
 * 可选的小额免密金额
 */
public class SmallFreeAmountBean {

    private String value;

    public String getValue() {
        return value;
    }
}
