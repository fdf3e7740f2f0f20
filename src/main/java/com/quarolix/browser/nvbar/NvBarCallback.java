/*
 * Callbacks that the bar and its listeners fire to the host: tips to show, URLs to open, loading
 * control, focus changes and closing of the bar.
 */
package com.quarolix.browser.nvbar;

import java.util.List;

public interface NvBarCallback {
    void showTips(List<?> tips, int color);

    void onEngineIconClick();

    void onBlockCountClick();

    void openUrl(String url);

    void onUrlFocusChanged(boolean focused);

    void stopLoading();

    void reload();

    void onBarClosed();
}
