package com.cylerix.lame.util;

import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide loads into an ImageView. The source may be a URL or a local file path.
 */
public class ImageLoader {

    public static void glideImageLoadCenterCrop(ImageView imageView, String url) {
        Glide.with(imageView.getContext())
                .load(url)
                .apply(new RequestOptions().centerCrop())
                .into(imageView);
    }

    /**
     * The placeholder shows while loading and stays when the url is null or fails.
     */
    public static void glideImageLoadCenterCrop(ImageView imageView, @DrawableRes int placeholder,
                                                String url) {
        Glide.with(imageView.getContext())
                .load(url)
                .apply(new RequestOptions().centerCrop().placeholder(placeholder).error(placeholder))
                .into(imageView);
    }

    public static void glideImageLoadCenter(ImageView imageView, String url) {
        Glide.with(imageView.getContext())
                .load(url)
                .apply(new RequestOptions().fitCenter())
                .into(imageView);
    }
}
