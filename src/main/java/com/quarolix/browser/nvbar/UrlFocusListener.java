/*
 * Switches the url view between its editing and display layouts as the input gains or loses focus.
 * It selects all text on gain and sends null tips to the listener on loss so suggestions are
 * cleared.
 */
package com.quarolix.browser.nvbar;

import android.view.View;

class UrlFocusListener implements android.view.View.OnFocusChangeListener {
    final NvUrlView urlView;

    UrlFocusListener(NvUrlView nvUrlView) {
        urlView = nvUrlView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            urlView.showFocusedState();
            urlView.urlInput.selectAll();
        } else {
            urlView.refreshState();
            if (urlView.listener != null) {
                urlView.listener.onTips(null);
            }
        }
        // The listener hears of the change only after the layout has been redrawn, so it sees the
        // new state.
        if (urlView.listener != null) {
            urlView.listener.onFocusChanged(hasFocus);
        }
    }
}
