/*
 * Settings page showing the full screen modes as a single-choice group. onCreateView builds the
 * list view and its adapter, and loadItems, which needs that adapter, fills it with a leading
 * spacer, one option row per mode and a hidden tail row. The row marked at start comes from the
 * stored mode index, and picking a row writes its index back through FullScreenModeOptionListener.
 * applyTheme sets the day or night background colour.
 */
package com.quarolix.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quarolix.browser.R;
import com.pelmebex.frame.PageFragment;
import com.z28j.mango.settings.OptionGroup;
import com.z28j.mango.settings.SettingsAdapter;
import com.z28j.mango.settings.SettingItem2;
import com.z28j.mango.theme.ThemeManager;
import com.z28j.mango.widget.SettingsListView;

import java.util.ArrayList;

public class FullScreenModeSettingFragment extends PageFragment {
    private ListView listView;
    private SettingsAdapter adapter;

    @Override // com.pelmebex.frame.PageFragment
    protected String getDefaultTitle() {
        return "FullScreenModeSettingFragment";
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
        setTitleRes(R.string.c2);
        return this.listView;
    }

    @Override // com.pelmebex.frame.PageFragment
    public void loadItems() {
        ArrayList<SettingItem2> arrayList = new ArrayList<>();
        // Rows are added in index order 0 to 2, so a row's position in the group equals the index
        // passed to getFullScreenModeName and later stored by the listener; a new mode needs a row
        // here too.
        OptionGroup optionGroup = new OptionGroup(this.adapter, new FullScreenModeOptionListener(this))
                .addItem(0, 0, BrowserSettings.getFullScreenModeName(0))
                .addItem(0, 0, BrowserSettings.getFullScreenModeName(1))
                .addItem(0, 0, BrowserSettings.getFullScreenModeName(2));
        // Only a stored index from 0 to 2 matches one of the three rows built above.
        optionGroup.setSelectedIndex(BrowserSettings.getFullScreenModeIndex());
        arrayList.add(new SettingItem2(0, ""));
        arrayList.addAll(optionGroup.getItems());
        // A blank item set invisible closes the list after the options.
        SettingItem2 lastItem = new SettingItem2(0, "");
        lastItem.setVisible(false);
        arrayList.add(lastItem);
        this.adapter.setItems(arrayList);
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
