/*
 * A drop-down list of suggestions. updateTips may be called from any thread because it posts a
 * TipListUpdater to the activity's UI thread, which swaps the list, sets visibility and notifies
 * the adapter. Row taps go through TipItemClickListener to the TipSelectListener set here.
 */
package com.quarolix.browser.nvbar;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quarolix.browser.R;

import java.util.List;

public class TipListView extends LinearLayout {
    LayoutInflater inflater;
    ListView tipList;
    /**
     * Built in a field initializer, which runs before setupViews, so the adapter exists when the
     * ListView is given it.
     */
    BaseAdapter adapter = new TipAdapter(this);
    List<?> tipItems;
    TipSelectListener listener;

    public TipListView(Context context) {
        super(context);
        setupViews(context);
    }

    private void setupViews(Context context) {
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.an, this, true);
        tipList = (ListView) findViewById(R.id.er);
        tipList.setAdapter(adapter);
        tipList.setOnItemClickListener(new TipItemClickListener(this));
    }

    /**
     * The view's context must be an Activity, or the cast throws.
     */
    public void updateTips(List<?> tips, int tintColor) {
        ((Activity) getContext()).runOnUiThread(new TipListUpdater(this, tintColor, tips));
    }

    public void setListener(TipSelectListener listener) {
        this.listener = listener;
    }

    public void setTintColor(int tintColor) {
        tipList.setBackgroundColor(tintColor);
    }
}
