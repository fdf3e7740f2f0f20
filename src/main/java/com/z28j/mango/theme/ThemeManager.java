/*
 * Theme state: the mode flags are static and go to PrefsUtil on every read and write, while the
 * theme index lives in the singleton only and starts at the default in each process.
 * getThemeColors picks the day or night set from the stored night flag. The day set takes its
 * primary and action bar colour from the picked theme; the night set uses fixed colours whatever
 * the theme. setTheme notifies the registered listeners.
 */
package com.z28j.mango.theme;

import android.graphics.Color;

import com.z28j.mango.util.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The current theme (picked by index), the night mode, the read mode and the home theme, and the
 * colours that follow from them. The modes are kept in the app's preferences.
 */
public class ThemeManager {

    private static final String KEY_NIGHT_MODE = "KEY_THEME_NIGHT_MODE";
    private static final String KEY_READ_MODE = "KEY_THEME_READ_MODE";
    private static final String KEY_HOME_THEME = "KEY_THEME_HOME_THEME";
    /**
     * Index into themes used at start and for any out-of-range index.
     */
    private static final int DEFAULT_THEME = 2;

    private static final ThemeManager INSTANCE = new ThemeManager();

    /**
     * Order matters: setTheme and the listeners refer to a theme by its position here.
     */
    private final ThemeInfo[] themes = new ThemeInfo[]{
            new ThemeInfo("#7491A8"),
            new ThemeInfo("#56698A"),
            new ThemeInfo("#3A8FD9"),
            new ThemeInfo("#3CA57A"),
            new ThemeInfo("#D9534F"),
    };
    private final List<ThemeListener> listeners = new ArrayList<ThemeListener>();
    private int themeIndex = DEFAULT_THEME;

    public static ThemeManager getInstance() {
        return INSTANCE;
    }

    public static boolean isNightMode() {
        return PrefsUtil.getBoolean(KEY_NIGHT_MODE, false);
    }

    public static void setNightMode(boolean night) {
        PrefsUtil.putBoolean(KEY_NIGHT_MODE, night);
    }

    public static boolean isDayMode() {
        return !isNightMode();
    }

    public static boolean isReadMode() {
        return PrefsUtil.getBoolean(KEY_READ_MODE, false);
    }

    public static void setReadMode(boolean read) {
        PrefsUtil.putBoolean(KEY_READ_MODE, read);
    }

    /** Shadows under the bars show unless read mode is on. */
    public static boolean isShadowEnabled() {
        return !isReadMode();
    }

    public static boolean isHomeThemeEnabled() {
        return PrefsUtil.getBoolean(KEY_HOME_THEME, false);
    }

    public static void setHomeThemeEnabled(boolean enabled) {
        PrefsUtil.putBoolean(KEY_HOME_THEME, enabled);
    }

    public void addListener(ThemeListener listener) {
        // contains compares with equals, so a listener is registered at most once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Picks a theme by index; an unknown index picks the default theme. */
    public void setTheme(int index) {
        // Example: with five themes, setTheme(7) or setTheme(-1) picks index 2.
        themeIndex = index >= 0 && index < themes.length ? index : DEFAULT_THEME;
        // Iterates a copy, so a listener may register another during the call; the new one is not
        // told this time.
        for (ThemeListener l : new ArrayList<ThemeListener>(listeners)) {
            l.onThemeChanged(themeIndex);
        }
    }

    public ThemeInfo getThemeInfo() {
        return themes[themeIndex];
    }

    public int getPrimaryColor() {
        // Parsed again on every call.
        return Color.parseColor(getThemeInfo().actionBarColor);
    }

    public ThemeColors getDayColors() {
        ThemeColors c = new ThemeColors();
        c.primaryColor = getPrimaryColor();
        c.actionBarColor = c.primaryColor;
        c.textColor = Color.rgb(51, 51, 51);
        c.readedTextColor = Color.rgb(153, 153, 153);
        c.titleColor = Color.rgb(34, 34, 34);
        c.backgroundColor = Color.rgb(242, 242, 242);
        c.barColor = Color.WHITE;
        c.listBackground = Color.WHITE;
        return c;
    }

    public ThemeColors getNightColors() {
        ThemeColors c = new ThemeColors();
        c.primaryColor = Color.rgb(38, 40, 46);
        c.actionBarColor = c.primaryColor;
        c.textColor = Color.rgb(138, 140, 145);
        c.readedTextColor = Color.rgb(85, 87, 92);
        c.titleColor = Color.rgb(160, 162, 167);
        c.backgroundColor = Color.rgb(31, 32, 37);
        c.barColor = Color.rgb(38, 40, 46);
        // The list background is the night background colour with alpha 248, so slightly
        // see-through.
        c.listBackground = Color.argb(248, 31, 32, 37);
        return c;
    }

    /** The colours of the look in use: night colours in night mode, day colours otherwise. */
    public ThemeColors getThemeColors() {
        // Reads preferences on each call, so a night mode change shows on the next call;
        // setNightMode itself notifies no listener.
        return isNightMode() ? getNightColors() : getDayColors();
    }

    public int getBackgroundColor() {
        // Builds a whole colour set to read one field.
        return getThemeColors().backgroundColor;
    }
}
