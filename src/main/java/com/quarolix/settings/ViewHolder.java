package com.quarolix.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Per-row cache of child views, stored as the row's tag by PanelAdapter.
 */
class ViewHolder {
    final PanelAdapter adapter;
    ImageView icon;

    TextView title;
    View extra;

    ViewHolder(PanelAdapter adapter) {
        this.adapter = adapter;
    }
}
