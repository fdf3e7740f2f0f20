/*
 * Backs the row with key 13007 and label R.string.af in ClearSettingFragment by clearing HTTP
 * authentication data, then shows the R.string.ag toast.
 */
package com.quarolix.settings;

import com.quarolix.browser.R;
import com.quarolix.support.WebDataCleaner;
import com.z28j.mango.settings.ActionCallback;
import com.z28j.mango.util.ToastUtil;

class ClearPasswordsListener implements ActionCallback {
    final ClearSettingFragment fragment;

    ClearPasswordsListener(ClearSettingFragment clearSettingFragment) {
        this.fragment = clearSettingFragment;
    }

    @Override
    public void onAction() {
        // Clears HTTP auth data; ClearAllListener makes the same call as its last cleaning step.
        WebDataCleaner.clearHttpAuth();
        ToastUtil.showToast(R.string.ag);
    }
}
