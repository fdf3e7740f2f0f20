/*
 * Settings page with a row that opens the full screen mode chooser and a switch for the auto mini
 * bar. loadItems builds the rows into the items field and needs the adapter created in
 * onCreateView. Each time the page title is restored, updateItems rereads the stored mode so the
 * row's subtitle shows a choice made on the chooser page. applyTheme sets the day or night
 * background.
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
import com.z28j.mango.settings.SettingsAdapter;
import com.z28j.mango.settings.SettingItem2;
import com.z28j.mango.settings.SwitchItem;
import com.z28j.mango.theme.ThemeManager;
import com.z28j.mango.widget.SettingsListView;

import java.util.ArrayList;
import java.util.Iterator;

public class FullScreenSettingFragment extends PageFragment {
    private ListView listView;
    private SettingsAdapter adapter;
    private ArrayList<SettingItem2> items = new ArrayList<>();

    /**
     * Walks items and, for the row keyed 13011, replaces its subtitle with the name of the current
     * mode index, then tells the adapter to redraw; rows with other keys are left untouched.
     */
    private void updateItems() {
        Iterator<SettingItem2> it = this.items.iterator();
        while (it.hasNext()) {
            SettingItem2 next = it.next();
            switch (next.key) {
                case 13011:
                    ((ActionItem) next).subtitle = BrowserSettings.getFullScreenModeName(BrowserSettings.getFullScreenModeIndex());
                    break;
            }
        }
        this.adapter.notifyDataSetChanged();
    }

    @Override // com.pelmebex.frame.PageFragment
    protected String getDefaultTitle() {
        return "FullScreenSettingFragment";
    }

    @Override // com.pelmebex.frame.PageFragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.listView = new SettingsListView(getActivity());
        this.listView.setBackgroundResource(R.color.n);
        this.listView.setDividerHeight(0);
        this.listView.setVerticalScrollBarEnabled(false);
        this.listView.setSelector(R.color.ab);
        this.adapter = new SettingsAdapter(layoutInflater);
        this.listView.setAdapter(this.adapter);
        setTitleRes(R.string.c3);
        return this.listView;
    }

    @Override // com.pelmebex.frame.PageFragment
    public void loadItems() {
        this.items.add(new SettingItem2(0, ""));
        // Key 13011 is the one updateItems looks for; the subtitle starts as the stored mode's
        // name and a tap opens FullScreenModeSettingFragment, which shares this row's title string
        // resource.
        this.items.add(new ActionItem(13011, 0, getString(R.string.c2), BrowserSettings.getFullScreenModeName(BrowserSettings.getFullScreenModeIndex()), new OpenFullScreenModeAction(this)));
        this.items.add(new SettingItem2(0, ""));
        // The switch starts from the stored auto mini bar flag, and AutoMiniBarListener saves
        // every change.
        this.items.add(new SwitchItem(0, 0, getString(R.string.a0), BrowserSettings.isAutoMiniBar(), new AutoMiniBarListener(this)));
        SettingItem2 lastItem = new SettingItem2(0, "");
        lastItem.setVisible(false);
        this.items.add(lastItem);
        this.adapter.setItems(this.items);
    }

    /**
     * This is where the page picks up values that the chooser page may have changed.
     */
    @Override // com.pelmebex.frame.PageFragment
    public void restoreTitle() {
        super.restoreTitle();
        updateItems();
    }

    @Override // com.pelmebex.frame.PageFragment
    public void applyTheme() {
        super.applyTheme();
        if (this.nightMode) {
            this.listView.setBackgroundColor(ThemeManager.getInstance().getNightColors().backgroundColor);
        } else {
            this.listView.setBackgroundColor(ThemeManager.getInstance().getDayColors().backgroundColor);
        }
    }
}
