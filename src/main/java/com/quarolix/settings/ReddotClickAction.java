/*
 * Tap action for the upgrade row when no online upgrade entry took its place. Each tap asks
 * UpgradeManager to check for an upgrade, then clears the row's red dot if it was showing.
 */
package com.quarolix.settings;

import com.z28j.mango.model.UpdateConfig;
import com.z28j.mango.settings.ActionCallback;
import com.z28j.mango.settings.ActionItem;
import com.pelmebex.upgrade.UpgradeManager;
import com.z28j.mango.util.PrefsUtil;

class ReddotClickAction implements ActionCallback {
    final HomeSettingFragment fragment;
    final ActionItem item;

    ReddotClickAction(HomeSettingFragment homeSettingFragment, ActionItem actionItem) {
        this.fragment = homeSettingFragment;
        this.item = actionItem;
    }

    @Override // com.z28j.mango.settings.ActionCallback
    public void onAction() {
        UpgradeManager.checkUpgrade(true);
        UpdateConfig loadValidConfig = UpgradeManager.loadValidConfig();
        // The click is saved under the same KEY_SETTING_REDDOT_CLICK_ plus checkid key that
        // addUpgradeItem reads, so with reddot "1" the dot stays hidden on later loads of the page
        // as well.
        if (loadValidConfig != null && this.item.showDot) {
            PrefsUtil.putBoolean("KEY_SETTING_REDDOT_CLICK_" + loadValidConfig.checkid, true);
            this.item.showDot = false;
            this.fragment.adapter.notifyDataSetChanged();
        }
    }
}
