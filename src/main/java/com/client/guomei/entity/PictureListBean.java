/*
 * Holds one slideshow picture as its image address and link url, both strings.
 */
package com.client.guomei.entity;

import java.io.Serializable;

/**
 * 轮播图的一张图片：图片地址vale和链接url
 */
public class PictureListBean implements Serializable {

    private String vale;
    private String url;

    public String getVale() {
        return vale;
    }

    public String getUrl() {
        return url;
    }
}
