/*
 * Adapts GridNodeItemData items into grid cells made of an icon and a title. The HolderAdapter
 * base calls createHolder and createView to build a cell, then bindView to fill it for each
 * position. createView applies night or day styling once, when the cell is inflated. bindView
 * resets the icon and picks the title color by the item's read state on every bind.
 */
package com.quarolix.sitenode.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.quarolix.browser.R;
import com.quarolix.sitenode.nodedata.GridNodeItemData;
import com.z28j.mango.theme.ThemeColors;
import com.z28j.mango.theme.ThemeManager;
import com.z28j.mango.view.HolderAdapter;
import com.z28j.mango.view.ImageDisplayListener;

public class GridNodeAdapter extends HolderAdapter<GridNodeItemData, ViewHolder> {

    /**
     * One listener is shared by every displayImage call of this adapter.
     */
    private ImageLoadingListener imageListener = new ImageDisplayListener();

    @Override
    public View createView(Context context, ViewHolder holder) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.a1, null);
        // The holder keeps the child views so bindView can reach them without lookups.
        holder.icon = (ImageView) convertView.findViewById(R.id.cd);
        holder.title = (TextView) convertView.findViewById(R.id.ce);
        // Night mode is checked only at inflation, so a cell built in one mode keeps that
        // background after a mode switch.
        if (ThemeManager.isNightMode()) {
            convertView.setBackgroundResource(R.drawable.h);
            ThemeColors colors = ThemeManager.getInstance().getNightColors();
            holder.title.setTextColor(colors.textColor);
        } else {
            convertView.setBackgroundResource(R.drawable.g);
        }
        return convertView;
    }

    @Override
    public ViewHolder createHolder() {
        return new ViewHolder();
    }

    @Override
    public void bindView(int position, GridNodeItemData item, View convertView, ViewHolder holder) {
        // Clearing the icon first keeps a recycled cell from showing the previous item's image
        // while the new one loads.
        holder.icon.setImageResource(R.color.ab);
        if (TextUtils.isEmpty(item.imageUrl)) {
            holder.icon.setImageResource(R.drawable.b9);
        } else {
            ImageLoader.getInstance().displayImage(item.imageUrl, holder.icon, imageListener);
        }
        if (TextUtils.isEmpty(item.title)) {
            // Setting an empty string, rather than skipping, clears text left over from a recycled
            // cell.
            holder.title.setText("");
        } else {
            holder.title.setText(item.title);
        }

        ThemeColors themeColors = ThemeManager.getInstance().getThemeColors();
        // This color is set on every bind and replaces the night text color chosen in createView.
        if (item.readed) {
            holder.title.setTextColor(themeColors.readedTextColor);
        } else {
            holder.title.setTextColor(themeColors.textColor);
        }
    }
}
