/*
 * Holds one app entry as its icon, label text and url, all plain strings with getters only.
 */
package com.client.guomei.entity;

/**
 * 应用列表中的一个应用
 */
public class ApplicationListBean {

    private String icon;
    private String text;
    private String url;

    public String getIcon() {
        return icon;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }
}
