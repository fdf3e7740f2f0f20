/*
 * A ScrollView holding one TextView with 18sp text, 1.4 line spacing and 16dp padding. The page is
 * colored from the current theme when it is built.
 */
package com.quarolix.novel;

import android.content.Context;
import android.util.TypedValue;
import android.widget.ScrollView;
import android.widget.TextView;

import com.z28j.mango.theme.ThemeColors;
import com.z28j.mango.theme.ThemeManager;

/**
 * A page of the chapter reader: the chapter text, scrolling, in the theme's colors.
 */
public class ChapterPage extends ScrollView
{
    private TextView textView;

    public ChapterPage(Context context)
    {
        super(context);
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        textView.setLineSpacing(0, 1.4f);
        // Converts 16dp to pixels: on a density-2.0 screen, 16 * 2.0 = 32 px, truncated to int.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        // Colors are read only here, so a theme change shows only on pages made afterwards.
        ThemeColors colors = ThemeManager.getInstance().getThemeColors();
        textView.setTextColor(colors.textColor);
        setBackgroundColor(colors.backgroundColor);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Shows the text from its top; null shows an empty page.
     */
    public void setContent(String content)
    {
        textView.setText(content == null ? "" : content);
        // Resets the scroll so a reused page starts at the top of its new text, not where the old
        // text was left.
        scrollTo(0, 0);
    }
}
