/*
 * Plain colour holder filled by ThemeManager; each call there builds a fresh one, so changing its
 * fields affects no other caller.
 */
package com.z28j.mango.theme;

/**
 * The colours of one look (day or night) of the current theme.
 */
public class ThemeColors {
    public int primaryColor;
    public int actionBarColor;
    public int textColor;
    public int readedTextColor;
    public int titleColor;
    public int backgroundColor;
    public int barColor;
    public int listBackground;
}
