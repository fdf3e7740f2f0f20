/*
 * Builds the ad-block settings page: a ListView topped by a header showing the total block count,
 * followed by switch and action rows. The callbacks on those rows write BrowserSettings and drive
 * the AdBlockManager singleton. createContentView must run before loadItems and applyTheme,
 * because both use the list, adapter and header it creates.
 */
package com.quarolix.browser.adblock;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quarolix.browser.R;
import com.quarolix.settings.BrowserSettings;
import com.pelmebex.frame.PageFragment;
import com.z28j.mango.settings.ActionItem;
import com.z28j.mango.settings.SettingItem2;
import com.z28j.mango.settings.SettingsAdapter;
import com.z28j.mango.settings.SwitchItem;
import com.z28j.mango.theme.ThemeColors;
import com.z28j.mango.theme.ThemeManager;

import java.util.ArrayList;

public class AdBlockFragment extends PageFragment {

    private ListView listView;
    private SettingsAdapter adapter;
    /**
     * Package-visible so ClearCountListener can refresh the shown count after a reset.
     */
    AdBlockHeaderView headerView;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup group, Bundle data) {

        listView = new ListView(getActivity());
        listView.setBackgroundResource(R.color.n);
        listView.setDividerHeight(0);
        listView.setVerticalScrollBarEnabled(false);

        headerView = new AdBlockHeaderView(getActivity());
        // The header is added before setAdapter, so it sits above the rows and scrolls with them.
        listView.addHeaderView(headerView);
        listView.setSelector(R.color.ab);

        adapter = new SettingsAdapter(inflater);
        listView.setAdapter(adapter);

        setTitleRes(R.string.k);
        return listView;
    }

    @Override
    protected String getDefaultTitle() {
        return "AdInterceptorFragment";
    }

    @Override
    public void loadItems() {
        // The total adds the persisted URL-block count to the mark-block count; URL blocks
        // AdBlockManager still holds in memory below its flush threshold are not yet included.
        final long count = AdBlockManager.getInstance().getTotalBlockCount();
        headerView.setAdBlockCount(count);

        ArrayList<SettingItem2> datas = new ArrayList<SettingItem2>();
        // Items with an empty title sit between the groups of rows: main switch, list page and
        // tips switch; then the super-block switch; then the clear action.
        datas.add(new SettingItem2(0, ""));
        datas.add(new SwitchItem(0, 0, getString(R.string.e), BrowserSettings.isAdblockOpen(),
                new AdBlockSwitchListener(this)));
        datas.add(new ActionItem(0, 0, getString(R.string.m), "", new OpenListListener(this)));
        datas.add(new SwitchItem(0, 0, getString(R.string.i), BrowserSettings.isAdblockTipsOpen(),
                new MarkSwitchListener(this)));
        datas.add(new SettingItem2(0, ""));
        datas.add(new SwitchItem(0, 0, getString(R.string.ei), BrowserSettings.isSuperBlock(),
                new PreferenceSwitchListener(this)));
        datas.add(new SettingItem2(0, ""));
        datas.add(new ActionItem(0, 0, getString(R.string.a7), "", new ClearCountListener(this)));

        // A trailing item is added but hidden, so it takes no visible row.
        SettingItem2 settingItem = new SettingItem2(0, "");
        settingItem.setVisible(false);
        datas.add(settingItem);
        adapter.setItems(datas);
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        // nightMode comes from PageFragment; the list background follows the matching ThemeManager
        // palette after the base theme is applied.
        if (!nightMode) {
            ThemeColors colors = ThemeManager.getInstance().getDayColors();
            listView.setBackgroundColor(colors.backgroundColor);
        } else {
            ThemeColors colors = ThemeManager.getInstance().getNightColors();
            listView.setBackgroundColor(colors.backgroundColor);
        }
    }
}
