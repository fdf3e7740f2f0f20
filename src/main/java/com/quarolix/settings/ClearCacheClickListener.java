/*
 * Handles the about page's clear-cache tap: it requests the eu toast first and then calls
 * ChannelInfo.clearCache.
 */
package com.quarolix.settings;

import android.view.View;

import com.quarolix.browser.R;
import com.z28j.mango.util.ChannelInfo;
import com.z28j.mango.util.ToastUtil;

class ClearCacheClickListener implements View.OnClickListener {

    final AboutSettingFragment fragment;

    ClearCacheClickListener(AboutSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ToastUtil.showToast(R.string.eu);
        ChannelInfo.clearCache();
    }
}
