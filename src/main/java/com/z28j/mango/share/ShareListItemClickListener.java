/*
 * Handles taps in ShareListDialog. Type-0 rows launch the chosen component with the dialog's text
 * and uri, and ShareListDialog only builds type-0 rows. Case 1 would open ShareDialog, which
 * ShareUtil.showShareDialog skips when the uri is null. Case 2 copies the text without showing a
 * toast.
 */
package com.z28j.mango.share;

import android.view.View;
import android.widget.AdapterView;

import com.z28j.mango.util.ClipboardUtil;

class ShareListItemClickListener implements AdapterView.OnItemClickListener {
    final ShareListDialog owner;

    ShareListItemClickListener(ShareListDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ShareItem item = (ShareItem) owner.adapter.getItem(position);
        switch (item.type) {
            case 0:
                ShareUtil.launchTarget(item.target, owner.shareText, owner.shareUri);

                break;
            case 1:
                ShareUtil.showShareDialog(owner.shareText, owner.shareUri);
                break;
            case 2:
                ClipboardUtil.copy(owner.shareText);
                break;
        }
    }

}
