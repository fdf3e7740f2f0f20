/*
 * Two fixed RGB theme colors, a lighter and a darker shade.
 */
package com.quarolix.browser;

import android.graphics.Color;

public class ThemeColors {

    public static final int COLOR_LIGHT = Color.rgb(116, 145, 168);
    public static final int COLOR_DARK = Color.rgb(56, 75, 108);
}
