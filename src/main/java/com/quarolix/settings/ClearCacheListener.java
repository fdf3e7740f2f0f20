/*
 * Clears the web directories through WebDataCleaner when the cache row (key 13003) of
 * ClearSettingFragment is tapped, then shows the shared R.string.ag toast.
 */
package com.quarolix.settings;

import com.quarolix.browser.R;
import com.quarolix.support.WebDataCleaner;
import com.z28j.mango.settings.ActionCallback;
import com.z28j.mango.util.ToastUtil;

class ClearCacheListener implements ActionCallback {
    final ClearSettingFragment fragment;

    ClearCacheListener(ClearSettingFragment clearSettingFragment) {
        this.fragment = clearSettingFragment;
    }

    @Override
    public void onAction() {
        // ClearAllListener makes this same call as its first step.
        WebDataCleaner.clearWebDirs();
        ToastUtil.showToast(R.string.ag);
    }
}
