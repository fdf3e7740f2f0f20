/*
 * Builds its whole view tree in code: a vertical LinearLayout holding a row of three text buttons
 * and, under it, a thin progress line, all sized from the screen density. The bar registers itself
 * as each button's click listener and maps the clicked view back to one ControlBarCallback call.
 * The rounded GradientDrawable background is kept in a field, so setTintColor can recolour it in
 * place.
 */
package com.quarolix.browser.controlbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quarolix.browser.R;

/**
 * Small floating bar shown in full-screen browsing: back, forward and expand (back to the full
 * bars), over a thin page-load progress line.
 */
public class MiniControlBar extends LinearLayout implements View.OnClickListener {

    private ControlBarCallback listener;
    private final GradientDrawable background;
    private final TextView backButton;
    private final TextView forwardButton;
    private final TextView expandButton;
    private final ProgressBar progressBar;

    public MiniControlBar(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // density converts dp to pixels; e.g. at 2.0 the 18dp corner radius becomes 36 px and the
        // 36dp button row 72 px tall.
        float density = getResources().getDisplayMetrics().density;

        background = new GradientDrawable();
        background.setCornerRadius(18 * density);
        background.setColor(Color.WHITE);
        setBackgroundDrawable(background);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(HORIZONTAL);
        // Buttons are added left to right in this order: back, forward, expand.
        backButton = addButton(buttons, R.string.controlbar_back, density);
        forwardButton = addButton(buttons, R.string.controlbar_forward, density);
        expandButton = addButton(buttons, R.string.controlbar_expand, density);
        // The row is a fixed 36dp tall and as wide as its three buttons.
        addView(buttons, new LayoutParams(LayoutParams.WRAP_CONTENT, (int) (36 * density)));

        // Passing the horizontal style as the default style attribute gives a flat determinate bar
        // rather than a spinner.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        // INVISIBLE keeps the 2dp line's space, so the bar's height does not jump when progress
        // shows or hides.
        progressBar.setVisibility(View.INVISIBLE);
        LayoutParams progressParams = new LayoutParams(LayoutParams.MATCH_PARENT, (int) (2 * density));
        progressParams.leftMargin = (int) (12 * density);
        // The line is inset 12dp from each side edge.
        progressParams.rightMargin = (int) (12 * density);
        addView(progressBar, progressParams);
    }

    private TextView addButton(LinearLayout parent, int textRes, float density) {
        TextView button = new TextView(getContext());
        button.setText(textRes);
        button.setGravity(Gravity.CENTER);
        // Plain setTextSize takes sp, so the labels scale with the user's font size.
        button.setTextSize(12);
        // The same dark grey as ControlBar's default labels, to suit the white background set
        // above.
        button.setTextColor(0xFF555555);
        int padding = (int) (14 * density);
        button.setPadding(padding, 0, padding, 0);
        // All three buttons share this one listener, and onClick tells them apart by identity.
        button.setOnClickListener(this);
        parent.addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        return button;
    }

    public void setListener(ControlBarCallback listener) {
        this.listener = listener;
    }

    /**
     * Colours the bar; the labels turn dark on a light colour and white on a dark one.
     */
    public void setTintColor(int color) {
        background.setColor(color);
        // Same weighting as ControlBar: e.g. black gives 0 and white labels, while 0xFFEEEEEE
        // gives 238 and dark grey.
        int luminance = (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000;
        int textColor = luminance > 160 ? 0xFF555555 : Color.WHITE;
        backButton.setTextColor(textColor);
        forwardButton.setTextColor(textColor);
        expandButton.setTextColor(textColor);
    }

    /**
     * Shows the load progress (0-100); the line hides once the page has loaded.
     */
    public void setProgress(int progress) {
        progressBar.setProgress(progress);
        // Visible only for 1 to 99; 0, 100 and anything outside that range hide the line.
        progressBar.setVisibility(progress > 0 && progress < 100 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onClick(View view) {
        if (listener == null) {
            return;
        }
        // Compared by identity against the three button fields, so any other view is ignored.
        if (view == backButton) {
            listener.onBackClicked();
        } else if (view == forwardButton) {
            listener.onForwardClicked();
        } else if (view == expandButton) {
            listener.onExpandClicked();
        }
    }
}
