/*
 * List of suggestion strings separated by thin dividers; its adapter and item-click listener read
 * the tips and listener fields, and setData passes new tips to a task run on the UI thread.
 */
package com.quarolix.browser.search;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.quarolix.browser.MainConstants;

public class SearchEngineTipsView extends ListView {
    TipSelectListener listener;
    String[] tips;
    BaseAdapter adapter = new SearchEngineTipsAdapter(this);

    public SearchEngineTipsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public SearchEngineTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SearchEngineTipsView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context){
        // Each divider is a 1-pixel line in MASK_COLOR.
        ColorDrawable divider = new ColorDrawable(MainConstants.MASK_COLOR);
        setDivider(divider);
        setDividerHeight(1);

        setAdapter(adapter);
        setOnItemClickListener(new TipsItemClickListener(this));
    }

    /**
     * The context is cast to Activity, so the view must live in an Activity; runOnUiThread lets
     * setData be called from any thread and runs at once when already on the UI thread.
     */
    public void setData(final String[] tips){
        Context context = getContext();
        ((Activity)context).runOnUiThread(new TipsUpdateTask(this, tips));
    }

    public void setListener(TipSelectListener listener){
        this.listener = listener;
    }

    /**
     * Same effect as setListener; either call replaces the single listener.
     */
    public void setSearchTipsListener(TipSelectListener listener){
        this.listener = listener;
    }
}
