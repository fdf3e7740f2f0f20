/*
 * Dispatches taps in ShareDialog's grid by ShareItem.type. Type 0 launches the named app, type 1
 * opens the full list of apps, and type 2 copies the text and shows a toast. For a type-0 target
 * whose package is not installed, it shows an AlertDialog wired to CancelClickListener and
 * ConfirmClickListener. That prompt's confirm button passes the package to ChannelInfo.installApp.
 */
package com.z28j.mango.share;

import android.view.View;
import android.widget.AdapterView;

import com.pelmebex.app.StringIds;
import com.z28j.mango.util.ChannelInfo;
import com.z28j.mango.util.ClipboardUtil;
import com.z28j.mango.util.ResStrings;
import com.z28j.mango.util.ToastUtil;
import com.z28j.mango.view.dialog.AlertDialog;

class ShareDialogItemClickListener implements AdapterView.OnItemClickListener {
    final ShareDialog owner;

    ShareDialogItemClickListener(ShareDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ShareItem item = (ShareItem) owner.adapter.getItem(position);
        switch (item.type) {
            case 0:
                // Only type-0 items carry a packageName, which is why this check lives inside case
                // 0.
                if (ChannelInfo.isPackageInstalled(item.target.packageName)) {
                    if (owner.shareUri == null && item.target.className.equals("com.tencent.mm.ui.tools.ShareToTimeLineUI")) {
                        ShareUtil.launchTarget(item.target, owner.shareText, owner.getShareImageUri());
                    } else {
                        ShareUtil.launchTarget(item.target, owner.shareText, owner.shareUri);
                    }
                } else {
                    AlertDialog dialog = new AlertDialog(owner.getContext());
                    dialog.setTitle(StringIds.Tips);
                    dialog.setMessageText(ResStrings.getString(StringIds.UnInstallTips));
                    dialog.setNegativeButton(ResStrings.getString(StringIds.cancel), new CancelClickListener(this, dialog));
                    dialog.setPositiveButton(ResStrings.getString(StringIds.ok), new ConfirmClickListener(this, item, dialog));
                    dialog.show();
                }
                break;
            case 1:
                ShareUtil.showListShareDialog(owner.shareText, owner.shareUri);
                break;
            case 2:
                // Reached only when shareUri is null, because ShareDialog adds the copy cell only
                // in that case.
                ClipboardUtil.copy(owner.shareText);
                ToastUtil.showToast(StringIds.TextCopyed);
                break;
        }
    }

}
