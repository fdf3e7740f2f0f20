/*
 * Shows a settings page with a single-choice list of three address-bar modes. createContentView
 * builds the list view and its SettingsAdapter. loadItems fills that adapter, so it needs
 * createContentView to have run first. applyTheme repaints the list background for day or night,
 * and each choice is saved by AddressBarChoiceListener.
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
import com.z28j.mango.settings.SettingItem2;
import com.z28j.mango.settings.SettingsAdapter;
import com.z28j.mango.theme.ThemeColors;
import com.z28j.mango.theme.ThemeManager;
import com.z28j.mango.widget.SettingsListView;

import java.util.ArrayList;

public class AddressBarSettingFragment extends PageFragment {
    private SettingsAdapter adapter;
    private ListView listView;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup containter, Bundle savedInstanceState) {
        // The background resource is replaced by the theme color in applyTheme.
        this.listView = new SettingsListView(getActivity());
        // The background and selector take fixed color resources at first. Divider height 0
        // removes the lines between rows.
        this.listView.setBackgroundResource(R.color.n);
        this.listView.setDividerHeight(0);
        this.listView.setVerticalScrollBarEnabled(false);
        this.listView.setSelector(R.color.ab);
        this.adapter = new SettingsAdapter(inflater);
        this.listView.setAdapter(this.adapter);
        setTitleRes(R.string.r);
        return this.listView;
    }

    @Override
    protected String getDefaultTitle() {
        // A fixed fallback name; the visible title is set from R.string.r in createContentView.
        return "AddressBarSettingFragment";
    }

    @Override
    public void loadItems() {
        ArrayList<SettingItem2> items = new ArrayList<>();
        // The labels come from getAddressBarModeName(0), (1) and (2) in that order. The listener
        // saves the picked position as the mode, so the add order must match the mode numbers.
        OptionGroup group = new OptionGroup(this.adapter, new AddressBarChoiceListener(this)).addItem(0, 0, BrowserSettings.getAddressBarModeName(0)).addItem(0, 0, BrowserSettings.getAddressBarModeName(1)).addItem(0, 0, BrowserSettings.getAddressBarModeName(2));
        // Preselects the stored mode; a stored 2, for example, highlights the third option.
        group.setSelectedIndex(BrowserSettings.getAddressBarMode());
        // A key-0 item with empty text comes before the options.
        items.add(new SettingItem2(0, ""));
        items.addAll(group.getItems());
        // The closing item is added but hidden with setVisible(false).
        SettingItem2 tail = new SettingItem2(0, "");
        tail.setVisible(false);
        items.add(tail);
        this.adapter.setItems(items);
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
