/*
 * Holds the icon and title views of one navigation item, plus its owning nav view.
 */
package com.quarolix.browser.search;

import android.widget.ImageView;
import android.widget.TextView;

class SearchEngineNavHolder {

    final SearchEngineNavView navView;

    public ImageView iconView;
    public TextView titleView;

    SearchEngineNavHolder(SearchEngineNavView navView) {
        this.navView = navView;
    }
}
