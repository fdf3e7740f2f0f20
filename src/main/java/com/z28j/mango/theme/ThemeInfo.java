/*
 * Value parsed with Color.parseColor by ThemeManager.getPrimaryColor.
 */
package com.z28j.mango.theme;

/**
 * One of the themes the user can pick: its action bar colour as "#RRGGBB".
 */
public class ThemeInfo {
    public String actionBarColor;

    public ThemeInfo(String actionBarColor) {
        this.actionBarColor = actionBarColor;
    }
}
