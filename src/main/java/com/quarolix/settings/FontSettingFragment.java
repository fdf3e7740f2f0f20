/*
 * Shows the five font size choices as a single-select list, and FontOptionListener receives the
 * taps. Option names come from BrowserSettings.getFontSizeName for indexes 0 to 4. The stored
 * BrowserSettings.getFontSize value is used directly as the selected index, so a stored 2 marks
 * the third name.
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

public class FontSettingFragment extends PageFragment {

    private ListView listView;
    private SettingsAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new SettingsListView(getActivity());
        listView.setBackgroundResource(R.color.n);
        listView.setDividerHeight(0);
        listView.setVerticalScrollBarEnabled(false);
        listView.setSelector(R.color.ab);
        adapter = new SettingsAdapter(inflater);
        listView.setAdapter(adapter);
        setTitleRes(R.string.bx);
        return listView;
    }

    @Override
    protected String getDefaultTitle() {
        return "FontSettingFragment";
    }

    @Override
    public void loadItems() {
        // A fresh list is built on every call, so a repeated load replaces the adapter's rows
        // instead of appending to them.
        ArrayList<SettingItem2> items = new ArrayList<SettingItem2>();
        OptionGroup group = new OptionGroup(adapter, new FontOptionListener(this))
                .addItem(0, 0, BrowserSettings.getFontSizeName(getResources(), 0))
                .addItem(0, 0, BrowserSettings.getFontSizeName(getResources(), 1))
                .addItem(0, 0, BrowserSettings.getFontSizeName(getResources(), 2))
                .addItem(0, 0, BrowserSettings.getFontSizeName(getResources(), 3))
                .addItem(0, 0, BrowserSettings.getFontSizeName(getResources(), 4));
        group.setSelectedIndex(BrowserSettings.getFontSize());
        // A blank spacer leads the options and a hidden row trails them, the same framing the
        // other settings lists use.
        items.add(new SettingItem2(0, ""));
        items.addAll(group.getItems());
        SettingItem2 lastItem = new SettingItem2(0, "");
        lastItem.setVisible(false);
        items.add(lastItem);
        adapter.setItems(items);
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        // The background follows the day or night palette from ThemeManager.
        if (!nightMode) {
            ThemeColors colors = ThemeManager.getInstance().getDayColors();
            listView.setBackgroundColor(colors.backgroundColor);
        } else {
            ThemeColors colors = ThemeManager.getInstance().getNightColors();
            listView.setBackgroundColor(colors.backgroundColor);
        }
    }

}
