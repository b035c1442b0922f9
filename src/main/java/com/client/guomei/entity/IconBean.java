/*
 * Holds one icon address as a code and value pair.
 */
package com.client.guomei.entity;

/**
 * 图标地址
 */
public class IconBean {

    private String code;
    private String value;

    public String getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }
}
