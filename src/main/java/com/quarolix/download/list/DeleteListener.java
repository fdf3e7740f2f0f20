/*
 * Click handler for the delete button in a row's dialog. It looks up the record at the holder's
 * position, asks DownloadRecordManager to delete it, resets the row and redraws the list through
 * the adapter of the owning ItemClickListener.
 */
package com.quarolix.download.list;

import android.view.View;

import com.quarolix.browser.R;
import com.quarolix.download.manager.DownloadRecord;
import com.quarolix.download.manager.DownloadRecordManager;
import com.z28j.mango.util.ToastUtil;
import com.z28j.mango.view.dialog.InputDialog;

class DeleteListener implements View.OnClickListener {
    final ItemClickListener clickListener;
    final DownloadViewHolder holder;
    final InputDialog dialog;

    DeleteListener(ItemClickListener clickListener, DownloadViewHolder holder, InputDialog dialog) {
        this.clickListener = clickListener;
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View button) {
        DownloadRecord item = DownloadRecordManager.getInstance().getRecord(holder.position);
        // If no record exists at that position, nothing happens and the dialog stays open.
        if (item != null) {
            // A failed delete only shows a toast; the row reset and the list refresh still run, so
            // the list is redrawn from whatever the manager now holds.
            if (!DownloadRecordManager.getInstance().deleteRecord(item)) {
                ToastUtil.showToast(R.string.dj);
            }
            holder.progressButton.setEnabled(true);
            holder.setStatus(0, 0, 0);
            this.clickListener.adapter.notifyDataSetChanged();
            dialog.dismiss();
        }
    }
}
