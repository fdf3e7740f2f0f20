/*
 * Routes taps on SettingsPanel's grid by position to the panel's listener: bookmarks, history,
 * downloads, about, web app, share, settings and exit for positions 0 to 7. With no listener set,
 * a tap still does the red dot bookkeeping for position 6 and sends the analytics event. Position
 * 6 records its red dot click and refreshes the panel.
 */
package com.quarolix.settings;

import android.view.View;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;
import com.z28j.mango.model.UpdateConfig;
import com.z28j.mango.share.ShareUtil;
import com.pelmebex.upgrade.UpgradeManager;
import com.z28j.mango.util.PrefsUtil;

import java.util.HashMap;

class SettingsPanelItemClickListener implements AdapterView.OnItemClickListener {
    final SettingsPanel panel;

    SettingsPanelItemClickListener(SettingsPanel settingsPanel) {
        this.panel = settingsPanel;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The break inside each if and the one after it lead to the same place, the analytics code
        // below the switch.
        switch (position) {
            case 0:
                if (this.panel.listener != null) {
                    this.panel.listener.onBookmarksClicked();
                    break;
                }
                break;
            case 1:
                if (this.panel.listener != null) {
                    this.panel.listener.onHistoryClicked();
                    break;
                }
                break;
            case 2:
                if (this.panel.listener != null) {
                    this.panel.listener.onDownloadsClicked();
                    break;
                }
                break;
            case 3:
                if (this.panel.listener != null) {
                    this.panel.listener.onAboutClicked();
                    break;
                }
                break;
            case 4:
                if (this.panel.listener != null) {
                    this.panel.listener.onWebAppClicked();
                    break;
                }
                break;
            case 5:
                if (this.panel.listener != null) {
                    // Share has no listener method of its own; it asks the listener for the
                    // current URL and opens a text share dialog with it.
                    ShareUtil.showTextShareDialog(this.panel.listener.getCurrentUrl());
                }
                break;
            case 6:
                if (this.panel.listener != null) {
                    this.panel.listener.onSettingsClicked();
                }
                // Runs even without a listener; the click is stored under the panel's own key with
                // the config's checkid, and updateRedDot then rereads it, so a reddot "1" dot
                // disappears at once.
                UpdateConfig validConfig = UpgradeManager.getValidConfig();
                if (validConfig != null && this.panel.items[6].visible) {
                    PrefsUtil.putBoolean("KEY_MOREVIEW_SETTING_REDDOT_CLICK_" + validConfig.checkid, true);
                    this.panel.updateRedDot();
                    break;
                }
                break;
            case 7:
                if (this.panel.listener != null) {
                    this.panel.listener.onExitClicked();
                    break;
                }
                break;
        }
        // Logged after every tap. The label comes from items at the same index, so position must
        // stay within 0 to 7.
        HashMap hashMap = new HashMap();
        hashMap.put("index", "" + position);
        hashMap.put("name", this.panel.items[position].label);
        MobclickAgent.onEvent(this.panel.getContext(), "MoreViewClick", hashMap);
    }
}
