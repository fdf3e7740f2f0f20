/*
 * Builds a list row's swipe menu in code, with one red delete label, and forwards a tap on it to
 * the ToolbarListener set on the view.
 */
package com.quarolix.browser.toolbar;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarolix.browser.R;

/**
 * Swipe menu of a list row: a delete action at its left edge, 60 dp wide, the width the lists open
 * the menu to.
 */
public class DownloadToolbar extends LinearLayout implements View.OnClickListener {
    private ToolbarListener listener;

    public DownloadToolbar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        TextView deleteView = new TextView(context);
        deleteView.setText(R.string.at);
        deleteView.setTextColor(Color.WHITE);
        deleteView.setGravity(Gravity.CENTER);
        deleteView.setBackgroundResource(R.color.aleart_red);
        deleteView.setOnClickListener(this);
        // Converts dp to px by density, truncated: 60 dp is 120 px at density 2.0 and 90 px at
        // density 1.5.
        int width = (int) (60 * getResources().getDisplayMetrics().density);
        addView(deleteView, new LayoutParams(width, LayoutParams.MATCH_PARENT));
    }

    public void setListener(ToolbarListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // A tap before setListener is called, or after it is set to null, does nothing.
        if (listener != null) {
            listener.onAction();
        }
    }
}
