/*
 * Holds one prompt text as a code and value pair.
 */
package com.client.guomei.entity;

/**
 * 提示文字
 */
public class WordBean {

    private String code;
    private String value;

    public String getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }
}
