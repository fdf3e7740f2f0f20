/*
 * Settings page for choosing a user agent: it shows the four presets as one option group, then an
 * action item that opens the custom user-agent dialog. Taps go through UaSelectionListener or the
 * dialog listeners, which write to BrowserSettings and then call onLoadFinished to refresh the
 * custom item's subtitle. createContentView creates the adapter that loadItems and onLoadFinished
 * use, so it has to run first.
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
import com.z28j.mango.settings.OptionGroup;
import com.z28j.mango.settings.SettingItem2;
import com.z28j.mango.settings.SettingsAdapter;
import com.z28j.mango.theme.ThemeColors;
import com.z28j.mango.theme.ThemeManager;
import com.z28j.mango.widget.SettingsListView;

import java.util.ArrayList;

/**
 * TITLE: UA设置页面
 */
public class UaSettingFragment extends PageFragment {

    private ListView listView;
    private SettingsAdapter adapter;
    /**
     * Backing list for the adapter; loadItems appends to it and onLoadFinished updates it in
     * place.
     */
    private ArrayList<SettingItem2> items = new ArrayList();

    /**
     * 刷新自定义UA项的副标题
     */
    final void onLoadFinished() {
        // Only the item keyed 13005, the custom action, changes: it shows the R.string.f9 text
        // while custom mode is on and an empty subtitle otherwise.
        for (SettingItem2 item : items) {
            switch (item.key) {
                case 13005:
                    ActionItem actionItem = (ActionItem) item;
                    actionItem.subtitle = BrowserSettings.isUseCustomUa() ? this.getString(R.string.f9) : "";
                    break;
            }
        }
        // The items are changed in place, so the adapter must be told to redraw.
        this.adapter.notifyDataSetChanged();
    }


    /**
     * UI
     */
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.listView = new SettingsListView(getActivity());
        this.listView.setBackgroundResource(R.color.n);
        this.listView.setDividerHeight(0);
        this.listView.setVerticalScrollBarEnabled(false);
        this.listView.setSelector(R.color.ab);

        this.adapter = new SettingsAdapter(inflater);
        this.listView.setAdapter(adapter);
        this.setTitleRes(R.string.ew);
        return listView;
    }

    @Override
    protected String getDefaultTitle() {
        return "UaSettingFragment";
    }


    /**
     * UI
     */
    @Override
    public void loadItems() {
        // Presets are added in mode order, so option index equals the stored preset value; for
        // example, the third option is preset 2.
        OptionGroup uaOption = new OptionGroup(adapter, new UaSelectionListener(this))
                .addItem(1301, 0,
                        BrowserSettings.getUserAgentName(getResources(), 0))
                .addItem(1302, 0,
                        BrowserSettings.getUserAgentName(getResources(), 1))
                .addItem(1303, 0,
                        BrowserSettings.getUserAgentName(getResources(), 2))
                .addItem(1304, 0,
                        BrowserSettings.getUserAgentName(getResources(), 3));
        final boolean useCustomUa = BrowserSettings.isUseCustomUa();
        // With custom mode on, index -1 leaves every preset unmarked; otherwise the stored preset
        // is marked, e.g. stored 2 marks the third option.
        if (!useCustomUa) {
            uaOption.setSelectedIndex(BrowserSettings.getWebviewUa());
        } else {
            uaOption.setSelectedIndex(-1);
        }
        // Key-0 items with empty text act as blank spacer rows around the groups.
        this.items.add(new SettingItem2(0, ""));
        this.items.addAll(uaOption.getItems());
        this.items.add(new SettingItem2(0, ""));
        this.items.add(new ActionItem(13005, 0,
                this.getString(R.string.ao),
                useCustomUa ? this.getString(R.string.f9) : null,
                new CustomUaAction(this, uaOption)));
        // A hidden final row, added after the custom action item.
        SettingItem2 blankLine = new SettingItem2(0, "");
        blankLine.setVisible(false);
        this.items.add(blankLine);
        this.adapter.setItems(items);
    }


    /**
     * UI
     */
    @Override
    public void applyTheme() {
        super.applyTheme();
        // Picks the night or day palette and uses its background color for the list.
        if (nightMode) {
            ThemeColors colors = ThemeManager.getInstance().getNightColors();
            listView.setBackgroundColor(colors.backgroundColor);
        } else {
            ThemeColors colors = ThemeManager.getInstance().getDayColors();
            listView.setBackgroundColor(colors.backgroundColor);
        }
    }

}
