/*
 * Settings action that deletes the cached images folder and then confirms with a toast.
 */
package com.quarolix.settings;

import com.quarolix.browser.MainConstants;
import com.quarolix.browser.R;
import com.z28j.mango.settings.ActionCallback;
import com.z28j.mango.util.ApkUtil;
import com.z28j.mango.util.ToastUtil;

/**
 * Deletes MainConstants.imagesDir through ApkUtil, then shows the shared R.string.ag toast.
 */
class ClearCachedImagesListener implements ActionCallback {
    final ClearSettingFragment fragment;

    ClearCachedImagesListener(ClearSettingFragment clearSettingFragment) {
        this.fragment = clearSettingFragment;
    }

    @Override
    public void onAction() {
        ApkUtil.deleteFile(MainConstants.imagesDir);
        // The toast is shown unconditionally after the delete call.
        ToastUtil.showToast(R.string.ag);
    }
}
