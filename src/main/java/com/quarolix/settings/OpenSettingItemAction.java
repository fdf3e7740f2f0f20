/*
 * Tap action for a row built from the online setting_item config: each tap copies the entry's url,
 * content title and web title flag into a new DownloadRequest and opens it as a page through the
 * settings fragment.
 */
package com.quarolix.settings;

import com.quarolix.browser.webview.DownloadRequest;
import com.quarolix.gson.model.SettingItem;
import com.z28j.mango.settings.ActionCallback;

class OpenSettingItemAction implements ActionCallback {
    final HomeSettingFragment fragment;
    final SettingItem item;

    OpenSettingItemAction(HomeSettingFragment homeSettingFragment, SettingItem settingItem) {
        this.fragment = homeSettingFragment;
        this.item = settingItem;
    }

    @Override // com.z28j.mango.settings.ActionCallback
    public void onAction() {
        DownloadRequest downloadRequest = new DownloadRequest();
        downloadRequest.setUrl(this.item.url);
        downloadRequest.setTitle(this.item.contentTitle);
        downloadRequest.setUseWebTitle(this.item.useWebTitle);
        this.fragment.openPage(downloadRequest);
    }
}
