/*
 * Holds a grid cell's icon and title views so each bind can reuse them.
 */
package com.quarolix.sitenode.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    ImageView icon;
    TextView title;
}
