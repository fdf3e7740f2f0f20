/*
 * Tap action set on the upgrade row when the online upgrade entry offers a newer version code; it
 * opens the entry's url as a DownloadRequest page through the settings fragment.
 */
package com.quarolix.settings;

import android.text.TextUtils;

import com.quarolix.browser.webview.DownloadRequest;
import com.quarolix.gson.model.Upgrade;
import com.z28j.mango.settings.ActionCallback;

class UpgradeAction implements ActionCallback {
    final HomeSettingFragment fragment;
    final Upgrade upgrade;

    UpgradeAction(HomeSettingFragment homeSettingFragment, Upgrade upgrade) {
        this.fragment = homeSettingFragment;
        this.upgrade = upgrade;
    }

    @Override // com.z28j.mango.settings.ActionCallback
    public void onAction() {
        DownloadRequest downloadRequest = new DownloadRequest();
        downloadRequest.setUrl(this.upgrade.url);
        // A non-empty content_title becomes the title and the web page title is turned off;
        // otherwise no title is set and the web title flag is turned on.
        if (!TextUtils.isEmpty(this.upgrade.content_title)) {
            downloadRequest.setTitle(this.upgrade.content_title);
            downloadRequest.setUseWebTitle(false);
        } else {
            downloadRequest.setUseWebTitle(true);
        }
        this.fragment.openPage(downloadRequest);
    }
}
