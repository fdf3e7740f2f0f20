/*
 * Registered through ThemeManager.addListener; themeIndex is the index actually applied.
 */
package com.z28j.mango.theme;

/**
 * Told when ThemeManager switches to another theme.
 */
public interface ThemeListener {
    void onThemeChanged(int themeIndex);
}
