package com.quarolix.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Per-row cache of child views, stored as the row's tag by SettingsAdapter.
 */
class ViewHolder {
    final SettingsAdapter adapter;
    ImageView icon;

    TextView title;
    View extra;

    ViewHolder(SettingsAdapter adapter) {
        this.adapter = adapter;
    }
}
