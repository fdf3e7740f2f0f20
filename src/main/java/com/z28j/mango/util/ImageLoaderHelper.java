package com.z28j.mango.util;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Shows images from URLs (http, file://, assets://) in image views through universal-image-loader,
 * cached in memory and on disk.
 */
public class ImageLoaderHelper {

    private static DisplayImageOptions options;

    private static DisplayImageOptions getOptions() {
        if (options == null) {
            options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
        }
        return options;
    }

    public static void displayImage(String url, ImageView imageView) {
        displayImage(url, imageView, null);
    }

    public static void displayImage(String url, ImageView imageView, ImageLoadingListener listener) {
        if (imageView == null) {
            return;
        }
        ImageLoader.getInstance().displayImage(url, imageView, getOptions(), listener);
    }
}
