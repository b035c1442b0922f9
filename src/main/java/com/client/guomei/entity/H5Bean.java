/*
 * Holds an H5 link entry as a code and value pair.
 */
package com.client.guomei.entity;

/**
 * H5链接，value为"标题|网址"
 */
public class H5Bean {

    private String code;
    private String value;

    public String getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }
}
