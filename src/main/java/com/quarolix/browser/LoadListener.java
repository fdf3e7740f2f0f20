package com.quarolix.browser;

import com.z28j.mango.view.BaseLoadListener;

/**
 * Holds the launcher but adds nothing beyond BaseLoadListener.
 */
class LoadListener extends BaseLoadListener {
    final LuancherActivity activity;

    LoadListener(LuancherActivity activity) {
        this.activity = activity;
    }
}
