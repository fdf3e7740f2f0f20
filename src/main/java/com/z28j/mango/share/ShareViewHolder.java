/*
 * Caches a cell's icon and label views, so bindView never needs findViewById.
 */
package com.z28j.mango.share;

import android.widget.ImageView;
import android.widget.TextView;

class ShareViewHolder {
    ImageView icon;
    TextView label;
}
