package com.quarolix.browser.controlbar;

/**
 * Buttons of the ControlBar, reported to its host.
 */
public interface ControlBarListener {
    void onTintRequest();

    void onHomeClick();

    void onReloadClick();

    void onSearchClick();

    void onMenuOpen();

    void onMenuClose();

    void onAddTabClick();

    void onAdBlockClick();
}
