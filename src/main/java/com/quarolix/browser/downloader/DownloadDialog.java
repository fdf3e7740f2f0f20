/*
 * Shows a bottom sheet with the icon, name and size of a file about to be downloaded, plus a
 * button that starts it through DownloadClickListener. show fills the views from the constructor
 * values. When the size or title is still unknown, show asks DownloadManager to look up the URL in
 * the background. The resulting item reaches refreshViews through DownloadReadyCallback and
 * UiRefreshTask, and refreshViews fills only what show could not.
 */
package com.quarolix.browser.downloader;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarolix.browser.R;
import com.quarolix.support.FileIconResolver;
import com.z28j.mango.dialog.BottomSheetDialog;
import com.z28j.mango.util.ApkUtil;

public class DownloadDialog extends BottomSheetDialog {
    /**
     * Set by DownloadReadyCallback once the lookup returns; it stays null if show never starts
     * one.
     */
    DownloadItem item = null;
    String url;
    String fileName;
    long size = 0L;
    String title;
    String source;
    String extra;
    private ImageView iconView;
    private TextView nameView;
    private TextView sizeView;
    private Button actionButton;
    private String fileType;

    public DownloadDialog(Context context, String url, String fileName, long size, String title, String source, String extra) {
        super(context);
        this.url = url;
        this.fileName = fileName;
        this.size = size;
        this.title = title;
        this.source = source;
        this.extra = extra;
    }

    final void refreshViews() {
        if (item != null) {
            // The icon is replaced only when show found no extension in fileName, so an icon
            // chosen from the caller's file name is kept.
            if (TextUtils.isEmpty(fileType)) {
                iconView.setImageResource(FileIconResolver.getFileIconRes(item.getLocalFile()));
            }
            if (item.getLocalFile() != null) {
                nameView.setText(item.getLocalFile().getName());
            }
            // A positive size from the constructor was already shown by show and wins over the
            // looked-up total.
            if (size <= 0 && item.getTotalSize() > 0) {
                sizeView.setText(ApkUtil.formatSize(item.getTotalSize()));
            }
        }
    }

    @Override
    public View createContentView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.a3, container, false);

        iconView = (ImageView) view.findViewById(R.id.cv);
        nameView = (TextView) view.findViewById(R.id.cw);
        sizeView = (TextView) view.findViewById(R.id.cx);
        actionButton = (Button) view.findViewById(R.id.cu);
        actionButton.setOnClickListener(new DownloadClickListener(this));
        return view;
    }

    @Override
    public void show() {
        super.show();
        if (size > 0) {
            sizeView.setText(ApkUtil.formatSize(size));
        }
        int iconRes = R.drawable.bd;
        if (!TextUtils.isEmpty(fileName)) {
            fileType = ApkUtil.getFileExtension(fileName);
            if (!TextUtils.isEmpty(fileType)) {
                iconRes = FileIconResolver.getFileNameIconRes(fileType);
            }
        }
        if (!TextUtils.isEmpty(fileType) && TextUtils.isEmpty(title)) {
            title = ImageDownloadTask.resolveFileName(url, fileName);
        }
        if (!TextUtils.isEmpty(title)) {
            nameView.setText(title);
            // The title is consulted only while iconRes still equals R.drawable.bd, meaning
            // fileName gave no extension.
            if (iconRes == R.drawable.bd) {
                iconRes = FileIconResolver.getFileNameIconRes(title);
            }
        }

        iconView.setImageResource(iconRes);
        // Size 0 with title "a.pdf" still starts a lookup, and so does size 1024 with an empty
        // title. Only when both are known is no lookup started.
        if (size <= 0L || TextUtils.isEmpty(title)) {
            DownloadManager.getInstance().addDownload(url, new DownloadReadyCallback(this));
        }
    }
}
