/*
 * Holds three fixed colour constants built with android.graphics.Color: two opaque blue-grey tones
 * and a partly transparent black for shadows.
 */
package com.z28j.mango.color;

import android.graphics.Color;

public class ThemeColors {

    public static final int slate = Color.rgb(116, 145, 168);
    public static final int indigo = Color.rgb(86, 105, 138);
    public static final int shadow = Color.parseColor("#44000000");

}
