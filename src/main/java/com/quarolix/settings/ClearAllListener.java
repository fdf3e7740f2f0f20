/*
 * Clears several kinds of web data in one action: web directories, history, cookies, form data and
 * HTTP auth, in that order. Afterwards it shows the same R.string.ag toast as the single clear
 * rows. The cached-images row is not included.
 */
package com.quarolix.settings;

import com.quarolix.browser.R;
import com.quarolix.support.WebDataCleaner;
import com.z28j.mango.settings.ActionCallback;
import com.z28j.mango.util.ToastUtil;

class ClearAllListener implements ActionCallback {
    final ClearSettingFragment fragment;

    ClearAllListener(ClearSettingFragment clearSettingFragment) {
        this.fragment = clearSettingFragment;
    }

    @Override
    public void onAction() {
        WebDataCleaner.clearWebDirs();
        WebDataCleaner.clearHistory();
        WebDataCleaner.clearCookies();
        WebDataCleaner.clearFormData();
        WebDataCleaner.clearHttpAuth();
        // Shown only after all five cleaner calls have returned.
        ToastUtil.showToast(R.string.ag);
    }
}
