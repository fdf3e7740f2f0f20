/*
 * Click handler shared by every row body. A running row is paused at once. A stopped row opens a
 * dialog with up to three buttons: open, for finished rows whose file exists; copy, when a URL is
 * known; and delete. Each button listener gets this instance and the dialog so it can close the
 * dialog.
 */
package com.quarolix.download.list;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.liulishuo.filedownloader.FileDownloader;
import com.quarolix.browser.R;
import com.z28j.mango.util.ActivityHolder;
import com.z28j.mango.util.ResStrings;
import com.z28j.mango.view.dialog.DialogButton;
import com.z28j.mango.view.dialog.InputDialog;

import java.io.File;

class ItemClickListener implements View.OnClickListener {
    final DownloadAdapter adapter;

    ItemClickListener(DownloadAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Object obj = v.getTag();
        if (obj == null) {
            return;
        }
        DownloadViewHolder holder = (DownloadViewHolder) obj;
        // Clicking a running download pauses it instead of opening the dialog.
        if (!holder.isStopped()) {
            FileDownloader.getImpl().pause(holder.id);
            return;
        }
        Activity activity = ActivityHolder.getCurrentActivity();
        // With no current activity no dialog can be shown, so the click is dropped.
        if (activity == null) {
            return;
        }
        InputDialog dialog = new InputDialog(activity);
        dialog.setTitle(R.string.di);
        if (holder.isFinished()) {
            String path = holder.getPath();
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                if (file.exists()) {
                    dialog.addButton(new DialogButton(ResStrings.getString(R.string.dd), new OpenFileListener(this, file, path, dialog)));
                }
            }
        }
        String url = holder.getUrl();
        if (!TextUtils.isEmpty(url)) {
            // The copy button gets the download URL, not the file path.
            dialog.addButton(new DialogButton(ResStrings.getString(R.string.al), new CopyPathListener(this, url, dialog)));
        }
        // Delete is offered for every stopped row, finished or not.
        dialog.addButton(new DialogButton(ResStrings.getString(R.string.at), new DeleteListener(this, holder, dialog)));
        dialog.show();
    }
}
