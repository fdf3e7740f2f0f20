/*
 * Adapts SearchEngineNav entries to HolderAdapter. createHolder makes a holder tied to the nav
 * view, and createView inflates the item layout and stores its icon and title views in that
 * holder. bindView casts its arguments and fills those views through bindNav. The icon tint and
 * text colour come from the entry, falling back to the theme primary colour.
 */
package com.quarolix.browser.search;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarolix.browser.R;
import com.quarolix.gson.model.SearchEngineNav;
import com.z28j.mango.theme.ThemeManager;
import com.z28j.mango.util.ImageLoaderHelper;
import com.z28j.mango.view.HolderAdapter;

class SearchEngineNavBinder extends HolderAdapter {

    final SearchEngineNavView navView;

    SearchEngineNavBinder(SearchEngineNavView navView) {
        this.navView = navView;
    }

    public View inflateView(Context context, SearchEngineNavHolder holder) {
        // Inflated without a parent, so layout params on the layout's root are not applied here.
        View view = LayoutInflater.from(context).inflate(R.layout.x, null);
        holder.iconView = (ImageView) view.findViewById(R.id.c3);
        holder.titleView = (TextView) view.findViewById(R.id.c4);
        return view;
    }

    @Override
    public View createView(Context context, Object holder) {
        return inflateView(context, (SearchEngineNavHolder) holder);
    }

    @Override
    public SearchEngineNavHolder createHolder() {
        return new SearchEngineNavHolder(navView);
    }

    /**
     * A null entry hides both views. Otherwise each view is shown only when its own field is
     * non-empty.
     */
    public void bindNav(int idx, SearchEngineNav nav, View view, SearchEngineNavHolder holder) {
        if (nav == null) {
            holder.iconView.setVisibility(View.GONE);
            holder.titleView.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(nav.iconUrl)) {
                holder.iconView.setVisibility(View.GONE);
            } else {
                holder.iconView.setVisibility(View.VISIBLE);
                // A null tint leaves the icon's current colour filter as it is, and an empty tint
                // uses the theme primary colour. Any other string goes through Color.parseColor,
                // so "#FF0000" gives red; an unparseable value falls back to the primary colour.
                if (nav.tint != null) {
                    if (TextUtils.isEmpty(nav.tint)) {
                        holder.iconView.setColorFilter(ThemeManager.getInstance().getPrimaryColor());
                    } else {
                        try {
                            int color = Color.parseColor(nav.tint);
                            holder.iconView.setColorFilter(color);
                        } catch (Exception e) {
                            holder.iconView.setColorFilter(ThemeManager.getInstance().getPrimaryColor());
                        }
                    }
                }
                ImageLoaderHelper.displayImage(nav.iconUrl, holder.iconView);
            }

            if (TextUtils.isEmpty(nav.title)) {
                holder.titleView.setVisibility(View.GONE);
            } else {
                holder.titleView.setVisibility(View.VISIBLE);
                holder.titleView.setText(nav.title);
                // Uses the same three cases as the icon tint: null keeps the current colour, and
                // empty or unparseable uses the primary colour.
                if (nav.textColor != null) {
                    if (TextUtils.isEmpty(nav.textColor)) {
                        holder.titleView.setTextColor(ThemeManager.getInstance().getPrimaryColor());
                    } else {
                        try {
                            int color = Color.parseColor(nav.textColor);
                            holder.titleView.setTextColor(color);
                        } catch (Exception e) {
                            holder.titleView.setTextColor(ThemeManager.getInstance().getPrimaryColor());
                        }
                    }
                }
            }
        }
    }

    @Override
    public void bindView(int idx, Object nav, View view, Object holder) {
        bindNav(idx, (SearchEngineNav) nav, view, (SearchEngineNavHolder) holder);
    }
}
