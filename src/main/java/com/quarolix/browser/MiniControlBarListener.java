/*
 * Adapts MiniControlBar's ControlBarCallback to ToolbarController's host, forwarding each button
 * to the matching host call.
 */
package com.quarolix.browser;

import com.quarolix.browser.controlbar.ControlBarCallback;

/**
 * Mini control bar callbacks, passed on to the host only while host is set.
 */
class MiniControlBarListener implements ControlBarCallback {
    /**
     * owner.host is read on every click, so a host set or cleared later is picked up without
     * registering again.
     */
    final ToolbarController owner;

    MiniControlBarListener(ToolbarController owner) {
        this.owner = owner;
    }



    @Override
    public void onForwardClicked() {
        // With no host the click is dropped, and the same holds for expand and back below.
        if (owner.host != null) {
            owner.host.goForward();
        }
    }

    /**
     * Expand reports a bar mode change of false to the host.
     */
    @Override
    public void onExpandClicked() {
        if (owner.host != null) {
            owner.host.onBarModeChanged(false);
        }
    }

    @Override
    public void onBackClicked() {
        if (owner.host != null) {
            owner.host.goBack();
        }
    }
}
