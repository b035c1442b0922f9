/*
 * Inflates the banner layout as an ImageView and gives the url to the shared Universal Image
 * Loader, which fills the image asynchronously after the view is returned.
 */
package com.client.guomei.view.cycleviewpager;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.client.guomei.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 轮播广告的图片视图
 */
public class ViewFactory {

    public static ImageView getImageView(Context context, String url) {
        ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.view_banner, null);
        ImageLoader.getInstance().displayImage(url, imageView);
        return imageView;
    }
}
