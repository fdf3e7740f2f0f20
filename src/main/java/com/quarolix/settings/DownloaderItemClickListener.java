/*
 * Applies a choice from the downloader option list. Option indexes follow the order
 * DownloaderSettingFragment adds them: 0 stores "DEFAULT", 1 stores "SYSTEM", and any index n from
 * 2 up maps to config.donwloaders[n - 2]. A configured downloader is stored by package name only
 * when its app is installed. Otherwise a dialog offers to open its target page, and nothing is
 * stored.
 */
package com.quarolix.settings;

import android.text.TextUtils;

import com.quarolix.browser.R;
import com.quarolix.gson.model.DownloaderConfig;
import com.quarolix.gson.model.DownloaderListConfig;
import com.quarolix.support.DownloaderManager;
import com.z28j.mango.settings.OptionItem;
import com.z28j.mango.settings.OptionSelectListener;
import com.z28j.mango.util.ChannelInfo;
import com.z28j.mango.util.ToastUtil;
import com.z28j.mango.view.dialog.AlertDialog;

class DownloaderItemClickListener implements OptionSelectListener {

    final DownloaderSettingFragment fragment;
    final DownloaderListConfig config;

    DownloaderItemClickListener(DownloaderSettingFragment fragment, DownloaderListConfig config) {
        this.fragment = fragment;
        this.config = config;
    }

    @Override
    public void onOptionSelected(OptionItem item, int index) {
        if (index == 0) {
            // use default downloader
            DownloaderManager.setSelectedDownloader("DEFAULT");
        } else if (index == 1) {
            // use system
            DownloaderManager.setSelectedDownloader("SYSTEM");
        } else if (config != null && config.donwloaders != null && index - 2 < config.donwloaders.length) {
            // Example: index 3 reads donwloaders[1]. An out-of-range index, or a null config or
            // array, skips this branch and nothing happens.
            final DownloaderConfig downloaderConfig = config.donwloaders[index - 2];
            // This is the same four-field test the fragment uses when listing entries; an entry
            // that fails it only shows the dj toast.
            if (downloaderConfig != null
                    && !TextUtils.isEmpty(downloaderConfig.pkgName)
                    && !TextUtils.isEmpty(downloaderConfig.launcherClassName)
                    && !TextUtils.isEmpty(downloaderConfig.targetPage)
                    && !TextUtils.isEmpty(downloaderConfig.downloaderName)) {
                if (!ChannelInfo.isPackageInstalled(downloaderConfig.pkgName)) {
                    // app is not installed
                    AlertDialog dialog = new AlertDialog(fragment.getActivity());
                    // fp only closes the dialog; g8 goes to DownloaderConfirmClickListener, which
                    // opens the entry's targetPage.
                    dialog.setPositiveButton(fragment.getString(R.string.fp),
                            new CancelDownloaderClickListener(this, dialog))
                            .setNegativeButton(fragment.getString(R.string.g8),
                                    new DownloaderConfirmClickListener(this, downloaderConfig, dialog))
                            .setMessageText(fragment.getString(R.string.bb))
                            .show();
                } else {
                    // app is already installed
                    DownloaderManager.setSelectedDownloader(downloaderConfig.pkgName);
                }
            } else {
                ToastUtil.showToast(R.string.dj);
            }
        }
    }

}
