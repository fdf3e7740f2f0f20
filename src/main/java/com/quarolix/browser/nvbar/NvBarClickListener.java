/*
 * Routes a click on the bar's action text to NvBarView.onActionClicked, which chooses between
 * close, open and search.
 */
package com.quarolix.browser.nvbar;

import android.view.View;

class NvBarClickListener implements android.view.View.OnClickListener {
    final NvBarView barView;

    NvBarClickListener(NvBarView nvBarView) {
        barView = nvBarView;
    }

    @Override
    public void onClick(View v) {
        barView.onActionClicked();
    }
}
