/*
 * Backs the form-data row (key 13002) of ClearSettingFragment, one of several single-purpose clear
 * listeners.
 */
package com.quarolix.settings;

import com.quarolix.browser.R;
import com.quarolix.support.WebDataCleaner;
import com.z28j.mango.settings.ActionCallback;
import com.z28j.mango.util.ToastUtil;

/**
 * Calls WebDataCleaner.clearFormData, then shows the shared R.string.ag toast.
 */
class ClearFormDataListener implements ActionCallback {
    final ClearSettingFragment fragment;

    ClearFormDataListener(ClearSettingFragment clearSettingFragment) {
        this.fragment = clearSettingFragment;
    }

    @Override
    public void onAction() {
        // ClearAllListener makes the same call as its fourth step, so this data is also cleared by
        // the clear-all row.
        WebDataCleaner.clearFormData();
        // The toast appears only after clearFormData returns.
        ToastUtil.showToast(R.string.ag);
    }
}
