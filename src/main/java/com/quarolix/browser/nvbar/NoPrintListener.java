/*
 * Keeps the no-footprint icon of an NvBarView in step with BrowserSettings whenever the event bus
 * delivers an event; the event name and argument are ignored and the setting is reread each time.
 */
package com.quarolix.browser.nvbar;

import android.view.View;

import com.quarolix.settings.BrowserSettings;
import com.z28j.mango.event.EventListener;

class NoPrintListener implements EventListener {
    final NvBarView barView;

    NoPrintListener(NvBarView nvBarView) {
        this.barView = nvBarView;
    }

    @Override
    public void onEvent(String event, Object arg) {
        if (barView.noPrintIcon != null) {
            barView.noPrintIcon.setVisibility(BrowserSettings.isNoFootprint() ? View.VISIBLE : View.GONE);
        }
    }
}
