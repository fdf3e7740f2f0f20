/*
 * Binds ShareDialog's grid cells into view_share_item views through HolderAdapter. createView
 * inflates the layout and fills the ShareViewHolder once per new cell, and bindView reapplies the
 * icon, label and tint for each position. It matches MoreItemAdapter, except that it also applies
 * ShareItem.color.
 */
package com.z28j.mango.share;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.app.DrawableIds;
import com.pelmebex.app.LayoutIds;
import com.pelmebex.app.ViewIds;
import com.z28j.mango.theme.ThemeColors;
import com.z28j.mango.theme.ThemeManager;
import com.z28j.mango.util.ImageLoaderHelper;
import com.z28j.mango.view.HolderAdapter;

public class ShareItemAdapter extends HolderAdapter<ShareItem, ShareViewHolder> {

    @Override
    public ShareViewHolder createHolder() {
        return new ShareViewHolder();
    }

    @Override
    public void bindView(int position, ShareItem item, View view, ShareViewHolder holder) {
        // Grid items are built with a null icon drawable, so the icon they show comes from the
        // iconUrl asset loaded below.
        ShareTarget target = item.target;
        if (target != null) {
            if (target.icon != null) {
                holder.icon.setImageDrawable(target.icon);
            }

            if (!TextUtils.isEmpty(target.label)) {
                holder.label.setText(target.label);
            }
        }

        if (!TextUtils.isEmpty(item.iconUrl)) {
            ImageLoaderHelper.displayImage(item.iconUrl, holder.icon);
        }

        // The filter is cleared for color 0 because holders are reused. Without the clear, a cell
        // that once showed the tinted item would keep that tint for whatever item it shows next.
        if (item.color != 0) {
            holder.icon.setColorFilter(item.color);
        } else {
            holder.icon.clearColorFilter();
        }
    }

    @Override
    public View createView(Context context, ShareViewHolder holder) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.view_share_item, null);
        holder.icon = (ImageView) view.findViewById(ViewIds.view_share_item_ImageView);
        holder.label = (TextView) view.findViewById(ViewIds.view_share_item_TextView);

        // The label takes the theme's text color only when the home theme is enabled.
        if (ThemeManager.isHomeThemeEnabled()) {
            view.setBackgroundResource(DrawableIds.bg_common_trans_selector);
            ThemeColors colors = ThemeManager.getInstance().getThemeColors();
            holder.label.setTextColor(colors.textColor);
        } else {
            view.setBackgroundResource(DrawableIds.bg_common_trans_selector);
        }

        return view;
    }

}
