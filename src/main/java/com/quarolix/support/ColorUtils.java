/*
 * Formats a packed ARGB color int as an upper-case "#AARRGGBB" string, padding each component to
 * two hex digits.
 */
package com.quarolix.support;

import android.graphics.Color;

public class ColorUtils {
    public static String toHexColor(int intColor) {
        int red = Color.red(intColor);
        int blue = Color.blue(intColor);
        int green = Color.green(intColor);
        int alpha = Color.alpha(intColor);
        StringBuilder sb = new StringBuilder();
        String redHex = Integer.toHexString(red);
        String greenHex = Integer.toHexString(green);
        String blueHex = Integer.toHexString(blue);
        String alphaHex = Integer.toHexString(alpha);

        // Each component is 0 to 255, so its hex form has one or two digits. For example,
        // 0x80FF0A00 gives alpha "80", red "ff", green "a" padded to "0a" and blue "0" padded to
        // "00", ending as "#80FF0A00".
        if (alphaHex.length() == 1) {
            alphaHex = "0" + alphaHex;
        }
        if (redHex.length() == 1) {
            redHex = "0" + redHex;
        }
        if (greenHex.length() == 1) {
            greenHex = "0" + greenHex;
        }
        if (blueHex.length() == 1) {
            blueHex = "0" + blueHex;
        }
        redHex = redHex.toUpperCase();
        greenHex = greenHex.toUpperCase();
        blueHex = blueHex.toUpperCase();
        alphaHex = alphaHex.toUpperCase();
        sb.append("#");
        sb.append(alphaHex);
        sb.append(redHex);
        sb.append(greenHex);
        sb.append(blueHex);
        return sb.toString();
    }
}
