package com.quarolix.settings;

import com.quarolix.browser.MainConstants;
import com.quarolix.browser.R;
import com.z28j.mango.settings.ActionCallback;
import com.z28j.mango.util.ApkUtil;
import com.z28j.mango.util.ToastUtil;

/**
 * Deletes MainConstants.imagesDir through ApkUtil, then shows the shared R.string.ag toast.
 */
class ClearSearchHistoryListener implements ActionCallback {
    final ClearSettingFragment fragment;

    ClearSearchHistoryListener(ClearSettingFragment clearSettingFragment) {
        this.fragment = clearSettingFragment;
    }

    @Override
    public void onAction() {
        ApkUtil.deleteFile(MainConstants.imagesDir);
        ToastUtil.showToast(R.string.ag);
    }
}
