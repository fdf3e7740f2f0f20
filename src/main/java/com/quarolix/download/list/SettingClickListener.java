/*
 * Click handler for the download page's action item; it opens DownloadSettingFragment as a new
 * page on top of the download list.
 */
package com.quarolix.download.list;

import android.view.View;

import com.quarolix.settings.DownloadSettingFragment;

class SettingClickListener implements View.OnClickListener {
    final DownloadListFragment fragment;

    SettingClickListener(DownloadListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openPage(new DownloadSettingFragment());
    }
}
