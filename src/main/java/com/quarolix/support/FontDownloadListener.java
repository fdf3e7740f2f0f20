package com.quarolix.support;

import com.quarolix.browser.R;
import com.quarolix.download.DownloadListener;
import com.quarolix.download.DownloadTask;
import com.quarolix.settings.BrowserSettings;
import com.z28j.mango.util.ToastUtil;
import com.z28j.mango.util.ViewUtils;

/**
 * Only completion is handled. Failed, paused or warned downloads give the user no feedback.
 */
final class FontDownloadListener extends DownloadListener {
    @Override
    protected void onPending(DownloadTask task, int current, int total) {

    }

    @Override
    protected void onProgress(DownloadTask task, int current, int total) {

    }

    @Override
    protected void onCompleted(DownloadTask task) {
        // 字体下载完毕后立即显示出来
        BrowserSettings.setOptimizeFont(true);
        ViewUtils.applyFont(BrowserSettings.isOptimizeFont());

        // 并提示退出重新进入生效
        ToastUtil.show(R.string.b0);
        // The dialog needs a current activity; without one only the toast appears.
        FontManager.showFontDownloadDialog();
    }

    @Override
    protected void onPaused(DownloadTask task, int current, int total) {

    }

    @Override
    protected void onWarn(DownloadTask task) {

    }

    @Override
    protected void onError(DownloadTask task, Throwable err) {
    }
}
