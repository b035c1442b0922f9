/*
 * Plain holder of one carousel ad's content and url, with no checks; CycleViewPager passes the
 * clicked page's instance to its click listener.
 */
package com.client.guomei.view.cycleviewpager;

/**
 * 轮播广告：图片地址与点击后打开的 H5 地址
 */
public class ADInfo {

    private String content;
    private String url;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
