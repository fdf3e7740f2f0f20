/*
 * Clears browsing history through WebDataCleaner for the history row (key 13001) of
 * ClearSettingFragment, then shows the R.string.ag toast that every clear row uses.
 */
package com.quarolix.settings;

import com.quarolix.browser.R;
import com.quarolix.support.WebDataCleaner;
import com.z28j.mango.settings.ActionCallback;
import com.z28j.mango.util.ToastUtil;

class ClearHistoryListener implements ActionCallback {
    final ClearSettingFragment fragment;

    ClearHistoryListener(ClearSettingFragment clearSettingFragment) {
        this.fragment = clearSettingFragment;
    }

    @Override
    public void onAction() {
        // ClearAllListener makes the same call as its second step.
        WebDataCleaner.clearHistory();
        ToastUtil.showToast(R.string.ag);
    }
}
