/*
 * Holds one app-wide typeface in a static field: applyFont loads it from a file, setFontEnabled
 * switches its use, and applyTextStyle walks a view tree setting it on text views. With no loaded
 * font the walk does nothing, so applyFont must run first. setStatusBarPadding is separate: it
 * moves a view's content below the status bar.
 */
package com.z28j.mango.util;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;

/**
 * The app's text font: a font file loaded once, applied to the text views of a view tree while
 * the font setting is on.
 */
public class ViewUtils {

    private static Typeface typeface;
    private static boolean fontEnabled = true;

    /**
     * Loads the font file used from now on; an unreadable file leaves the system font.
     */
    public static void applyFont(String fontPath) {
        if (fontPath == null || !new File(fontPath).isFile()) {
            return;
        }
        try {
            typeface = Typeface.createFromFile(fontPath);
        } catch (RuntimeException e) {
            typeface = null;
        }
    }

    public static void setFontEnabled(boolean enabled) {
        fontEnabled = enabled;
    }

    /**
     * Sets the loaded font on every text view in the view's tree (the view itself included).
     */
    public static void applyTextStyle(View view) {
        if (view == null || typeface == null || !fontEnabled) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            Typeface current = textView.getTypeface();
            // The view's current bold or italic style is kept; a view with no typeface gets the
            // normal style. Buttons and text fields are TextViews, so they are set too.
            textView.setTypeface(typeface, current != null ? current.getStyle() : Typeface.NORMAL);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyTextStyle(group.getChildAt(i));
            }
        }
    }

    /**
     * Pads the view's top by the status bar's height, for content laid under a translucent bar.
     */
    public static void setStatusBarPadding(View view) {
        if (view == null) {
            return;
        }
        Resources res = view.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // A missing resource gives 0. Each call adds the height to the top padding again, so a
        // second call on the same view doubles the gap.
        int height = id > 0 ? res.getDimensionPixelSize(id) : 0;
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(),
                view.getPaddingBottom());
    }
}
