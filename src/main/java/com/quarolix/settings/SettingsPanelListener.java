/*
 * Contract that the settings panel's host fills in: one no-argument action per entry, plus
 * getCurrentUrl, the only method that returns a value.
 */
package com.quarolix.settings;

/**
 * Actions of the settings panel's entries, called by SettingsPanelItemClickListener by position.
 */
public abstract class SettingsPanelListener {
    public abstract void onExitClicked();

    public abstract void onSettingsClicked();

    public abstract void onDownloadsClicked();

    public abstract void onBookmarksClicked();

    public abstract void onHistoryClicked();

    public abstract void onWebAppClicked();

    public abstract void onAboutClicked();

    /**
     * Text the share entry shares.
     */
    public abstract String getCurrentUrl();
}
