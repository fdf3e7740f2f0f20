/*
 * Click handler for a button in a row's dialog. It copies the string it was built with to the
 * clipboard, shows a short toast and closes the dialog; ItemClickListener builds it with the
 * download's URL.
 */
package com.quarolix.download.list;

import android.view.View;

import com.quarolix.browser.R;
import com.z28j.mango.util.ClipboardUtil;
import com.z28j.mango.util.ToastUtil;
import com.z28j.mango.view.dialog.InputDialog;

class CopyPathListener implements View.OnClickListener {
    final ItemClickListener clickListener;
    final String path;
    final InputDialog dialog;

    CopyPathListener(ItemClickListener clickListener, String path, InputDialog dialog) {
        this.clickListener = clickListener;
        this.path = path;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ClipboardUtil.copy(path);
        ToastUtil.showToast(R.string.eo);
        dialog.dismiss();
    }
}
