/*
 * Download callbacks for the font file started by FontManager.downloadFont. Only completion acts:
 * it turns the optimized-font setting on, applies it, shows a toast and opens FontManager's
 * restart dialog. The pending, progress, pause, warning and error callbacks have empty bodies.
 */
package com.quarolix.support;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.quarolix.browser.R;
import com.quarolix.settings.BrowserSettings;
import com.z28j.mango.util.ToastUtil;
import com.z28j.mango.util.ViewUtils;

final class FontDownloadListener extends FileDownloadListener {
    @Override
    protected void pending(BaseDownloadTask task, int current, int total) {

    }

    @Override
    protected void progress(BaseDownloadTask task, int current, int total) {

    }

    @Override
    protected void completed(BaseDownloadTask task) {
        // 字体下载完毕后立即显示出来
        BrowserSettings.setOptimizeFont(true);
        ViewUtils.setFontEnabled(BrowserSettings.isOptimizeFont());

        // 并提示退出重新进入生效
        ToastUtil.showToast(R.string.b0);
        FontManager.showFontDownloadDialog();
    }

    @Override
    protected void paused(BaseDownloadTask task, int current, int total) {

    }

    @Override
    protected void warn(BaseDownloadTask task) {

    }

    @Override
    protected void error(BaseDownloadTask task, Throwable err) {
    }
}
