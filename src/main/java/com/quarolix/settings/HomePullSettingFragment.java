/*
 * Settings page showing the home pull gestures as a single-choice group. onCreateView creates the
 * list view and adapter, and loadItems, which needs that adapter, fills it with a spacer, one
 * option row per gesture and a hidden tail row. The stored gesture index picks the row marked at
 * start, and HomePullOptionListener saves the index of any row tapped. applyTheme sets the day or
 * night background.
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

public class HomePullSettingFragment extends PageFragment {
    private ListView listView;
    private SettingsAdapter adapter;

    @Override // com.pelmebex.frame.PageFragment
    protected String getDefaultTitle() {
        return "HomePullSettingFragment";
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
        setTitleRes(R.string.c4);
        return this.listView;
    }

    @Override // com.pelmebex.frame.PageFragment
    public void loadItems() {
        ArrayList<SettingItem2> arrayList = new ArrayList<>();
        // Rows go in index order 0 to 4, so each row's position is the same index given to
        // getHomePullGestureName and later stored by the listener; adding a gesture needs another
        // row here.
        OptionGroup optionGroup = new OptionGroup(this.adapter, new HomePullOptionListener(this))
                .addItem(0, 0, BrowserSettings.getHomePullGestureName(0))
                .addItem(0, 0, BrowserSettings.getHomePullGestureName(1))
                .addItem(0, 0, BrowserSettings.getHomePullGestureName(2))
                .addItem(0, 0, BrowserSettings.getHomePullGestureName(3))
                .addItem(0, 0, BrowserSettings.getHomePullGestureName(4));
        // Only a stored index from 0 to 4 corresponds to one of the five rows built above.
        optionGroup.setSelectedIndex(BrowserSettings.getHomePullGestureIndex());
        arrayList.add(new SettingItem2(0, ""));
        arrayList.addAll(optionGroup.getItems());
        // A blank item made invisible ends the list.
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
