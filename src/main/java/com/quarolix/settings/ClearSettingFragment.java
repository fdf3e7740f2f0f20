/*
 * Shows the clear-data page, where each action row is wired to its own listener that calls
 * WebDataCleaner and then shows a toast. createContentView builds the list view and adapter, and
 * loadItems must run after it because it writes into that adapter. loadItems appends the rows to
 * the items field and hands the list over. Each time restoreTitle runs, onLoadFinished makes the
 * adapter redraw, and applyTheme repaints the background for day or night.
 */
package com.quarolix.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quarolix.browser.R;
import com.pelmebex.frame.PageFragment;
import com.z28j.mango.settings.ActionItem;
import com.z28j.mango.settings.SettingItem2;
import com.z28j.mango.settings.SettingsAdapter;
import com.z28j.mango.theme.ThemeColors;
import com.z28j.mango.theme.ThemeManager;
import com.z28j.mango.widget.SettingsListView;

import java.util.ArrayList;
import java.util.Iterator;

public class ClearSettingFragment extends PageFragment {
    private SettingsAdapter adapter;
    private ListView listView;
    /**
     * The same list is given to the adapter, so notifyDataSetChanged redraws these exact items.
     */
    private ArrayList<SettingItem2> items = new ArrayList();

    private void onLoadFinished() {
        Iterator<SettingItem2> it = this.items.iterator();
        while (it.hasNext()) {
            switch (it.next().key) {
                default:
                    break;
            }
        }
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup containter, Bundle savedInstanceState) {
        this.listView = new SettingsListView(getActivity());
        this.listView.setBackgroundResource(R.color.n);
        this.listView.setDividerHeight(0);
        this.listView.setVerticalScrollBarEnabled(false);
        this.listView.setSelector(R.color.ab);
        this.adapter = new SettingsAdapter(inflater);
        this.listView.setAdapter(this.adapter);
        setTitleRes(R.string.a_);
        return this.listView;
    }

    @Override
    protected String getDefaultTitle() {
        return "ClearSettingFragment";
    }

    @Override
    public void loadItems() {
        this.items.add(new SettingItem2(0, ""));
        // Every row passes an empty subtitle and its own listener. Each key is distinct on this
        // page, and 13003 here is unrelated to the user-agent row of the browse page.
        this.items.add(new ActionItem(13003, 0, getString(R.string.ah), "", new ClearCacheListener(this)));
        this.items.add(new ActionItem(13001, 0, getString(R.string.ac), "", new ClearHistoryListener(this)));
        this.items.add(new ActionItem(13000, 0, getString(R.string.ad), "", new ClearCookiesListener(this)));
        this.items.add(new ActionItem(13002, 0, getString(R.string.aa), "", new ClearFormDataListener(this)));
        // The row with key 13007 clears HTTP auth data, not a separate password store.
        this.items.add(new ActionItem(13007, 0, getString(R.string.af), "", new ClearPasswordsListener(this)));
        this.items.add(new SettingItem2(0, ""));
        // Clear-all has a section of its own and repeats the work of the five rows above it.
        this.items.add(new ActionItem(13005, 0, getString(R.string.a8), "", new ClearAllListener(this)));
        this.items.add(new SettingItem2(0, ""));
        // Cached images sit in a last section, outside what clear-all does.
        this.items.add(new ActionItem(13008, 0, getString(R.string.ae), "", new ClearCachedImagesListener(this)));
        // The list ends with an item hidden by setVisible(false).
        SettingItem2 tailSpaceItem = new SettingItem2(0, "");
        tailSpaceItem.setVisible(false);
        this.items.add(tailSpaceItem);
        this.adapter.setItems(this.items);
    }

    @Override
    public void restoreTitle() {
        super.restoreTitle();
        // Runs after the base class restores the title, and ends with a redraw of the list.
        onLoadFinished();
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        ThemeColors tc;
        // The night theme wins; day colors apply only when it is off.
        if (this.nightMode) {
            tc = ThemeManager.getInstance().getNightColors();
            this.listView.setBackgroundColor(tc.backgroundColor);
            return;
        }
        tc = ThemeManager.getInstance().getDayColors();
        this.listView.setBackgroundColor(tc.backgroundColor);
    }
}
