/*
 * Grid of navigation entries from the search engine config, backed by the adapter from
 * SearchEngineNavBinder; setData replaces the entries and getNavAt reads one back for a clicked
 * position.
 */
package com.quarolix.browser.search;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.quarolix.gson.model.SearchEngineNav;
import com.z28j.mango.view.HolderAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchEngineNavView extends GridView {
    private HolderAdapter adapter = new SearchEngineNavBinder(this);

    public SearchEngineNavView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public SearchEngineNavView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SearchEngineNavView(Context context) {
        super(context);
        init(context);
    }

    /**
     * All three constructors end here, so the adapter is attached however the view is created.
     */
    private void init(Context context){
        setAdapter(adapter);
    }

    public SearchEngineNav getNavAt(int pos){
        // Out-of-range positions, e.g. -1 or getCount(), give null instead of an adapter lookup.
        if(pos < 0 || pos >= adapter.getCount()){
            return null;
        }

        return (SearchEngineNav) adapter.getItem(pos);
    }

    public void setData(SearchEngineNav[] data){
        List<SearchEngineNav> navs = new ArrayList<SearchEngineNav>();
        // A null array clears the grid instead of keeping the old entries.
        if(data != null){
            Collections.addAll(navs, data);
        }

        adapter.setItems(navs);
        adapter.notifyDataSetChanged();
    }
}
