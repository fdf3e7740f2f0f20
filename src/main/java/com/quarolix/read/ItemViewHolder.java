/*
 * Holds the views of one article cell so binding avoids repeated view lookups; inflateItem fills
 * every field.
 */
package com.quarolix.read;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 文章列表的单元格
 */
public class ItemViewHolder {
    public TextView titleView;
    public TextView sourceView;
    public View contentView;
    public ImageView thumbView;
    public TextView subtitleView;
    public TextView summaryView;
    public View imageRow;
    /**
     * Fixed at three slots, so bindArticle shows at most three images.
     */
    public ImageView[] imageViews = new ImageView[3];
    public TextView countView;
}
