package com.quarolix.browser.controlbar;

/**
 * Buttons of the ControlBar, reported to its host.
 */
public interface ControlBarListener {
    void onTabsClick();

    void onHomeClick();

    void onBackClick();

    void onForwardClick();

    void onMenuOpen();

    void onMenuClose();

    void onBookmarkClick();

    void onAdBlockClick();
}
