/*
 * Clears cookies through WebDataCleaner for the cookies row (key 13000) of ClearSettingFragment,
 * then shows the R.string.ag toast that every clear row uses.
 */
package com.quarolix.settings;

import com.quarolix.browser.R;
import com.quarolix.support.WebDataCleaner;
import com.z28j.mango.settings.ActionCallback;
import com.z28j.mango.util.ToastUtil;

class ClearCookiesListener implements ActionCallback {
    final ClearSettingFragment fragment;

    ClearCookiesListener(ClearSettingFragment clearSettingFragment) {
        this.fragment = clearSettingFragment;
    }

    @Override
    public void onAction() {
        // ClearAllListener also makes this call, as its third step.
        WebDataCleaner.clearCookies();
        ToastUtil.showToast(R.string.ag);
    }
}
