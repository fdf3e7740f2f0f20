/*
 * Builds the text rendering settings page: a single-choice group of four rendering modes, placed
 * between a top spacer and a hidden end row. The group starts on the stored mode. Picking an
 * option hands its index to RenderingOptionListener, which saves it. applyTheme repaints the list
 * background for day or night.
 */
package com.quarolix.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quarolix.browser.R;
import com.pelmebex.frame.PageFragment;
import com.z28j.mango.settings.SettingsAdapter;
import com.z28j.mango.settings.SettingItem2;
import com.z28j.mango.settings.OptionGroup;
import com.z28j.mango.theme.ThemeColors;
import com.z28j.mango.theme.ThemeManager;
import com.z28j.mango.widget.SettingsListView;

import java.util.ArrayList;

/**
 * 正文显示方式设置
 */
public class RenderSettingsFragment extends PageFragment {
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new SettingsListView(getActivity());
        listView.setBackgroundResource(R.color.n);
        listView.setDividerHeight(0);
        listView.setVerticalScrollBarEnabled(false);
        listView.setSelector(R.color.ab);
        adapter = new SettingsAdapter(inflater);
        listView.setAdapter(adapter);

        setTitleRes(R.string.dr);

        return listView;
    }

    @Override
    protected String getDefaultTitle() {
        return "RenderSettingFragment";
    }

    @Override
    public void loadItems() {
        // Built fresh on each call, unlike the other settings pages, which keep their items in a
        // field.
        ArrayList<SettingItem2> items = new ArrayList<>();

        // Options are added in mode order 0 to 3, so an option's position equals the mode number
        // the listener stores; reordering them would save the wrong mode. The group takes the
        // adapter, so createContentView must have run first.
        OptionGroup mode = new OptionGroup(adapter, new RenderingOptionListener(this))
                .addItem(0, 0, BrowserSettings.getRenderingModeName(0))
                .addItem(0, 0, BrowserSettings.getRenderingModeName(1))
                .addItem(0, 0, BrowserSettings.getRenderingModeName(2))
                .addItem(0, 0, BrowserSettings.getRenderingModeName(3));
        mode.setSelectedIndex(BrowserSettings.getRenderingMode());

        items.add(new SettingItem2(0, ""));
        items.addAll(mode.getItems());
        SettingItem2 spaceItem = new SettingItem2(0, "");
        spaceItem.setVisible(false);
        items.add(spaceItem);

        adapter.setItems(items);
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        if(nightMode) {
            ThemeColors theme = ThemeManager.getInstance().getNightColors();
            listView.setBackgroundColor(theme.backgroundColor);
        } else {
            ThemeColors theme = ThemeManager.getInstance().getDayColors();
            listView.setBackgroundColor(theme.backgroundColor);
        }
    }

    private SettingsAdapter adapter;

    private ListView listView;
}
