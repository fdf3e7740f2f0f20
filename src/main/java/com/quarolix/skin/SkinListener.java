/*
 * A single shared instance receives theme changes and writes the new index to BrowserSettings,
 * skipping the write when the stored index already matches.
 */
package com.quarolix.skin;

import com.quarolix.settings.BrowserSettings;
import com.z28j.mango.theme.ThemeListener;

/**
 * Keeps the picked theme in the browser settings, so the next start sets the same theme.
 */
public class SkinListener implements ThemeListener {

    private static final SkinListener INSTANCE = new SkinListener();

    public static SkinListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onThemeChanged(int themeIndex) {
        if (BrowserSettings.getThemeIndex() != themeIndex) {
            BrowserSettings.setThemeIndex(themeIndex);
        }
    }
}
