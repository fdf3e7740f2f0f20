/*
 * Implemented by MiniControlBarListener, which forwards each call to ToolbarController's host.
 */
package com.quarolix.browser.controlbar;

/**
 * Buttons of the MiniControlBar, reported to its host.
 */
public interface ControlBarCallback {
    void onForwardClicked();

    void onExpandClicked();

    void onBackClicked();
}
