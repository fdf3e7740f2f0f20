/*
 * One-method listener that DownloadToolbar calls when its delete action is tapped.
 */
package com.quarolix.browser.toolbar;

/**
 * Told when the action of a DownloadToolbar is tapped.
 */
public interface ToolbarListener {
    void onAction();
}
