/*
 * Handles a suggestion picked from the TipListView. It loads the suggestion's URL through the
 * host, moves focus to the host's own navBar view, and hides the controller's suggestion list,
 * which stays attached.
 */
package com.quarolix.browser;

import android.view.View;

import com.quarolix.browser.nvbar.TipSelectListener;
import com.quarolix.browser.nvbar.UrlSuggestion;

class NavBarListener implements TipSelectListener {
    final ToolbarController owner;

    NavBarListener(ToolbarController owner) {
        this.owner = owner;
    }

    @Override
    public void onTipSelected(UrlSuggestion suggestion) {
        owner.host.loadUrlInTab(suggestion.url);
        owner.host.navBar.requestFocus();
        owner.navBar.setVisibility(View.INVISIBLE);
    }
}
