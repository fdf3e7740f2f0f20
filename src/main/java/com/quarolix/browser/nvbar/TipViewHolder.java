/*
 * Holds one suggestion row's child views in the row's tag, so TipAdapter.getView can rebind a
 * recycled row without looking them up again.
 */
package com.quarolix.browser.nvbar;

import android.widget.ImageView;
import android.widget.TextView;

class TipViewHolder {
    public TextView titleView;
    public TextView subtitleView;
    public ImageView iconView;
    public ImageView indicatorView;
    final TipAdapter adapter;

    TipViewHolder(TipAdapter tipAdapter) {
        this.adapter = tipAdapter;
    }
}
