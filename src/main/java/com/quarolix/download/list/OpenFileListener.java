/*
 * Click handler for the open button in a row's dialog. Images open in PhotoBrowserFragment inside
 * HomeActivity, with the path passed under the "file" key. Any other file goes to
 * ApkUtil.openFile, and then the dialog is closed.
 */
package com.quarolix.download.list;

import android.os.Bundle;
import android.view.View;

import com.quarolix.browser.HomeActivity;
import com.quarolix.photobrowser.PhotoBrowserFragment;
import com.pelmebex.frame.PageLauncher;
import com.z28j.mango.util.ActivityHolder;
import com.z28j.mango.util.ApkUtil;
import com.z28j.mango.view.dialog.InputDialog;

import java.io.File;

class OpenFileListener implements View.OnClickListener {
    final ItemClickListener clickListener;
    final File file;
    final String path;
    final InputDialog dialog;

    OpenFileListener(ItemClickListener clickListener, File file, String path, InputDialog dialog) {
        this.clickListener = clickListener;
        this.file = file;
        this.path = path;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // ApkUtil.isImageFile picks the route; both routes use the current activity from
        // ActivityHolder.
        if (ApkUtil.isImageFile(file)) {
            Bundle bundle = new Bundle();
            bundle.putString("file", path);
            PageLauncher.startPage(ActivityHolder.getCurrentActivity(),
                    HomeActivity.class, PhotoBrowserFragment.class, bundle);
        } else {
            ApkUtil.openFile(ActivityHolder.getCurrentActivity(), file);
        }
        dialog.dismiss();
    }
}
