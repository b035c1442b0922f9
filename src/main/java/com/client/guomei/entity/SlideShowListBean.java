/*
 * Holds one group of slideshow pictures under a type code. It is Serializable so the group can be
 * passed between screens.
 */
package com.client.guomei.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 一组轮播图：slide_show_001为引导页，slide_show_002为钱包的广告
 */
public class SlideShowListBean implements Serializable {

    private String type;
    private List<PictureListBean> picture_list;

    public String getType() {
        return type;
    }

    public List<PictureListBean> getPicture_list() {
        return picture_list;
    }

    @Override
    public String toString() {
        // Relies on each PictureListBean's own toString for the list part.
        return "SlideShowListBean{type='" + type + "', picture_list=" + picture_list + "}";
    }
}
