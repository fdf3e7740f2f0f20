/*
 * ChooseListDialog that shows a block of scrollable text. setupViews builds a ScrollView with a
 * TextView, gives it a fixed height, adds it to the list container, applies the night text colour
 * and pushes any text stored earlier. setText may be called before or after creation: the string
 * is always stored and is shown once the TextView exists.
 */
package com.z28j.mango.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.z28j.mango.theme.ThemeManager;
import com.z28j.mango.theme.ThemeColors;
import com.z28j.mango.util.DimenUtils;
import com.z28j.mango.util.ViewUtils;

/**
 * 消息对话框
 */
public class MessageDialog extends ChooseListDialog {

    private TextView textView;
    private ScrollView scrollView;

    private String text;

    public MessageDialog(Context context) {
        super(context);
    }

    @Override
    public void setupViews() {
        super.setupViews();
        scrollView = new ScrollView(getContext());
        textView = new TextView(getContext());
        scrollView.addView(textView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // 5 dp of horizontal padding on the text, with none on the scroll view.
        int pad = DimenUtils.dpToPx(5.0f);
        scrollView.setPadding(0, 0, 0, 0);
        textView.setPadding(pad, 0, pad, 0);
        scrollView.setScrollbarFadingEnabled(true);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setHorizontalScrollBarEnabled(false);

        textView.setTextSize(12.0f);
        textView.setTextColor(Color.rgb(0x63, 0x62, 0x5e));
        textView.setBackgroundColor(Color.TRANSPARENT);
        ViewUtils.applyTextStyle(textView);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The height is fixed at 300 dp whatever the text length, so long text scrolls inside it.
        lp.height = DimenUtils.dpToPx(300.0f);
        addView(scrollView, lp);

        // nightMode is already set here because BottomSheetDialog.onCreate calls applyNightMode
        // before setupViews.
        if (nightMode) {
            final ThemeColors colors = ThemeManager.getInstance().getNightColors();
            if (textView != null) {
                textView.setTextColor(colors.textColor);
            }
        }

        // Shows text that was set before the view existed.
        setText(text);
    }

    public void setText(String text) {
        this.text = text;
        if (textView != null) {
            textView.setText(this.text);
        }
    }
}
