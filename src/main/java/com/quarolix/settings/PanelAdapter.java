/*
 * Feeds the settings panel's list, taking the count and the items straight from
 * SettingsPanel.items. getView inflates R.layout.aj once per new row and caches its icon, title
 * and extra views in a ViewHolder tag. It then fills those views from the PanelItem at that
 * position.
 */
package com.quarolix.settings;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarolix.browser.R;
import com.z28j.mango.util.ViewUtils;

/**
 * 设置面板的列表Adapter
 */
class PanelAdapter extends BaseAdapter {
    /**
     * Reads the item array from the panel on every call, so the rows always mirror what the panel
     * holds now.
     */
    PanelAdapter(SettingsPanel panel) {
        this.panel = panel;
    }

    @Override
    public int getCount() {
        // A change to panel.items shows up the next time the list asks the adapter; nothing here
        // copies or caches the array.
        return panel.items.length;
    }

    @Override
    public Object getItem(int position) {
        return panel.items[position];
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the stable id.
        return position;
    }

    /**
     * Inflating with a null parent drops the layout params of R.layout.aj's root; the annotation
     * silences that warning.
     */
    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New rows cache their child views in the tag; recycled rows reuse them without another
        // lookup.
        if (convertView == null) {
            holder = new ViewHolder(this);
            convertView = panel.inflater.inflate(R.layout.aj, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.ea);

            holder.title = (TextView) convertView.findViewById(R.id.ec);
            // extra is kept as a plain View because only its visibility is ever set.
            holder.extra = convertView.findViewById(R.id.eb);
            // Text styling runs once, on inflation; recycled rows keep the style they already
            // have.
            ViewUtils.applyTextStyle(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every entry in panel.items must be a PanelItem, or this cast throws.
        PanelItem item = (PanelItem) getItem(position);
        // Both views are reset on every call, so a recycled row never keeps the previous item's
        // icon or label.
        holder.icon.setImageResource(item.iconRes);
        holder.title.setText(item.label);
        // Hidden with GONE, so it takes no space, unless the item's visible flag is true.
        holder.extra.setVisibility(item.visible ? View.VISIBLE : View.GONE);

        return convertView;
    }

    final SettingsPanel panel;
}
