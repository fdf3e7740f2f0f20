/*
 * Feeds the owning TipListView's tipItems to its ListView, showing at most six suggestions and
 * reusing row views through TipViewHolder. Each row's icon, subtitle visibility and icon padding
 * depend on the suggestion's type.
 */
package com.quarolix.browser.nvbar;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarolix.browser.R;
import com.z28j.mango.util.DimenUtils;
import com.z28j.mango.util.ViewUtils;

class TipAdapter extends BaseAdapter {
    final TipListView listView;

    TipAdapter(TipListView tipListView) {
        this.listView = tipListView;
    }

    @Override
    public int getCount() {
        if (listView.tipItems == null) {
            return 0;
        }
        // Caps the list at six rows; for example, 10 tips give 6 rows and 4 tips give 4.
        return listView.tipItems.size() > 6 ? 6 : listView.tipItems.size();
    }

    @Override
    public Object getItem(int position) {
        return listView.tipItems == null ? null : listView.tipItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TipViewHolder holder;
        int padding;
        // New rows are inflated and styled once and keep their holder in the tag; recycled rows
        // get the holder back from it.
        if (convertView == null) {
            convertView = listView.inflater.inflate(R.layout.aw, null);
            holder = new TipViewHolder(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.fg);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.fh);
            holder.iconView = (ImageView) convertView.findViewById(R.id.fe);
            holder.indicatorView = (ImageView) convertView.findViewById(R.id.ff);
            ViewUtils.applyTextStyle(convertView);
            convertView.setTag(holder);
        } else {
            holder = (TipViewHolder) convertView.getTag();
        }
        // The cast assumes every element of tipItems is a UrlSuggestion.
        UrlSuggestion item = (UrlSuggestion) listView.tipItems.get(position);
        holder.titleView.setText(item.title);
        holder.subtitleView.setText(item.url);
        // Types 0 and 3 hide the subtitle URL and types 1 and 2 show it; each type sets its own
        // icon and a padding converted from dp.
        switch (item.type) {
            case 0:
                holder.iconView.setImageResource(R.drawable.ct);
                holder.subtitleView.setVisibility(View.GONE);
                padding = DimenUtils.dpToPx(12.0F);
                break;
            case 1:
                holder.iconView.setImageResource(R.drawable.by);
                holder.subtitleView.setVisibility(View.VISIBLE);
                padding = DimenUtils.dpToPx(14.0F);
                break;
            case 2:
                holder.iconView.setImageResource(R.drawable.c2);
                holder.subtitleView.setVisibility(View.VISIBLE);
                padding = DimenUtils.dpToPx(14.0F);
                break;
            case 3:
                holder.iconView.setImageResource(R.drawable.b8);
                holder.subtitleView.setVisibility(View.GONE);
                padding = DimenUtils.dpToPx(15.0F);
                break;
            default:
                // An unlisted type sets no icon or subtitle visibility, so a recycled row keeps
                // whatever the previous item left, with zero padding.
                padding = 0;
                break;
        }
        holder.iconView.setPadding(padding, padding, padding, padding);
        return convertView;
    }
}
