package com.quarolix.browser;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Holds the launcher but adds nothing beyond SimpleImageLoadingListener.
 */
class LoadListener extends SimpleImageLoadingListener {
    final LuancherActivity activity;

    LoadListener(LuancherActivity activity) {
        this.activity = activity;
    }
}
