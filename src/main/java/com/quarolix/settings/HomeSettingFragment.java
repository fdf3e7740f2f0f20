/*
 * Top-level settings page that builds its rows in loadItems: local switches and page links, the ad
 * block count, the search engine, rows described by online config, the upgrade row and an about
 * row, each tap handled by a small callback class that opens a subpage or a download request. Rows
 * showing live values carry numeric keys so refreshItemValues can find them again when the page
 * title is restored. The adapter field is package-visible because ReddotClickAction redraws
 * through it.
 */
package com.quarolix.settings;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.quarolix.browser.R;
import com.quarolix.browser.adblock.AdBlockManager;
import com.quarolix.browser.search.SearchEngineConfigs;
import com.quarolix.gson.model.SearchEngineList;
import com.quarolix.gson.model.SettingItem;
import com.quarolix.gson.model.SettingItems;
import com.quarolix.gson.model.Upgrade;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.pelmebex.frame.PageFragment;
import com.z28j.mango.model.UpdateConfig;
import com.z28j.mango.settings.ActionItem;
import com.z28j.mango.settings.SettingsAdapter;
import com.z28j.mango.settings.SettingItem2;
import com.z28j.mango.settings.SwitchItem;
import com.z28j.mango.theme.ThemeManager;
import com.pelmebex.upgrade.UpgradeManager;
import com.z28j.mango.util.ChannelInfo;
import com.z28j.mango.util.PrefsUtil;
import com.z28j.mango.widget.SettingsListView;

import java.util.ArrayList;
import java.util.Iterator;

public class HomeSettingFragment extends PageFragment {
    private ListView listView;
    SettingsAdapter adapter;
    /**
     * Rows in display order, kept so refreshItemValues can look them up by key and change their
     * subtitles.
     */
    private ArrayList<SettingItem2> items = new ArrayList<>();

    /**
     * Rereads live subtitles: key 13012 gets the current engine name with the same fallbacks as
     * addSearchEngineItem, and key 13014 gets the total block count put into a format string
     * resource; no other key is changed.
     */
    private void refreshItemValues() {
        Iterator<SettingItem2> it = this.items.iterator();
        while (it.hasNext()) {
            SettingItem2 next = it.next();
            switch (next.key) {
                case 13012:
                    SearchEngineList engineList = SearchEngineConfigs.getEngineList(getActivity());
                    // A missing or empty engine list leaves the row's previous subtitle in place.
                    if (engineList != null && engineList.searchEngineItems != null && engineList.searchEngineItems.length != 0) {
                        String currentEngineName = SearchEngineConfigs.getCurrentEngineName(getActivity());
                        if (currentEngineName == null) {
                            // With no current engine recorded, the first engine in the list is
                            // shown.
                            currentEngineName = engineList.searchEngineItems[0].name;
                        }
                        // Custom search overrides any engine name, which is why it is checked
                        // last.
                        if (BrowserSettings.isUseCustomSearch()) {
                            currentEngineName = getString(R.string.an);
                        }
                        ((ActionItem) next).subtitle = currentEngineName;
                    }
                    break;
                // Last case, so leaving out a break changes nothing.
                case 13014:
                    ((ActionItem) next).subtitle = String.format(getString(R.string.g), String.valueOf(AdBlockManager.getInstance().getTotalBlockCount()));
            }
        }
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Adds rows from the online config parameter setting_item, parsed with Gson as SettingItems.
     * Type IconText becomes a tappable ActionItem that opens the entry through
     * OpenSettingItemAction, type Blank becomes a plain item carrying the entry's id and title,
     * and any other or null type is skipped. An empty parameter adds nothing; an exception stops
     * the loop but keeps rows added before it.
     */
    private void addOnlineItems() {
        try {
            String onlineItems = OnlineConfigAgent.getInstance().getConfigParams(getActivity().getApplicationContext(), "setting_item");
            Gson gson = new Gson();
            SettingItems settingItems = !TextUtils.isEmpty(onlineItems) ? gson.fromJson(onlineItems, SettingItems.class) : null;
            if (settingItems != null && settingItems.settingItems != null) {
                SettingItem[] settingItemArr = settingItems.settingItems;
                int length = settingItemArr.length;
                for (int i = 0; i < length; i++) {
                    SettingItem settingItem = settingItemArr[i];
                    if (settingItem.type != null && settingItem.type.equals("IconText")) {
                        this.items.add(new ActionItem(settingItem.id, 0, settingItem.title, settingItem.info, new OpenSettingItemAction(this, settingItem)));
                    }
                    if (settingItem.type != null && settingItem.type.equals("Blank")) {
                        this.items.add(new SettingItem2(settingItem.id, settingItem.title));
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds the row keyed 13006; its subtitle and red dot come from UpgradeManager's stored
     * config when there is one, and from the online upgrade parameter otherwise. Example: no
     * stored config, versionCode 30, upgrade.new_version 31 and a non-empty url give a dotted row
     * whose tap opens that url; with new_version 30 the row keeps the plain version name and the
     * red dot click action.
     */
    private void addUpgradeItem() {
        Upgrade upgrade;
        String versionName = ChannelInfo.getVersionName(getActivity());
        UpdateConfig loadValidConfig = UpgradeManager.loadValidConfig();
        boolean hasValidConfig = false;
        if (loadValidConfig != null) {
            // With a config the subtitle is a format string resource filled with the new version
            // name, or with an empty string when that name is empty.
            versionName = !TextUtils.isEmpty(loadValidConfig.new_version_name) ? String.format(getString(R.string.c1), loadValidConfig.new_version_name) : String.format(getString(R.string.c1), "");
            hasValidConfig = true;
        }
        ActionItem actionItem = new ActionItem(13006, 0, getString(R.string.a4), versionName, null);
        // The action needs the finished item so it can clear the item's dot, hence the item exists
        // before the action is set.
        actionItem.action = new ReddotClickAction(this, actionItem);
        if (loadValidConfig != null) {
            // reddot "1" shows the dot until a click was recorded under this config's checkid, "n"
            // always shows it, and any other value hides it; without a config showDot keeps
            // ActionItem's default.
            if ("1".equals(loadValidConfig.reddot)) {
                if (PrefsUtil.getBoolean("KEY_SETTING_REDDOT_CLICK_" + loadValidConfig.checkid, false)) {
                    actionItem.showDot = false;
                } else {
                    actionItem.showDot = true;
                }
            } else if ("n".equals(loadValidConfig.reddot)) {
                actionItem.showDot = true;
            } else {
                actionItem.showDot = false;
            }
        }
        // The online upgrade parameter is read only when no stored config exists; a read or parse
        // failure counts as no upgrade.
        if (!hasValidConfig) {
            try {
                String onlineItems = OnlineConfigAgent.getInstance().getConfigParams(getActivity().getApplicationContext(), "upgrade");
                Gson gson = new Gson();
                upgrade = !TextUtils.isEmpty(onlineItems) ? gson.fromJson(onlineItems, Upgrade.class) : null;
            } catch (Exception e) {
                upgrade = null;
            }
            int versionCode = ChannelInfo.getVersionCode();
            // All three must hold: a parsed entry, a version code below the offered one, and a
            // download url.
            if (upgrade != null && versionCode < upgrade.new_version && !TextUtils.isEmpty(upgrade.url)) {
                String info = upgrade.info;
                if (TextUtils.isEmpty(info)) {
                    // A fixed fallback text stands in when the entry carries no info.
                    actionItem.subtitle = "发现新版本";
                } else {
                    actionItem.subtitle = info;
                }
                actionItem.showDot = true;
                actionItem.action = new UpgradeAction(this, upgrade);
                this.adapter.notifyDataSetChanged();
            }
        }
        this.items.add(actionItem);
    }

    private void addReservedItems() {
    }

    private void addSearchEngineItem() {
        SearchEngineList engineList = SearchEngineConfigs.getEngineList(getActivity());
        if (engineList != null && engineList.searchEngineItems != null && engineList.searchEngineItems.length != 0) {
            String currentEngineName = SearchEngineConfigs.getCurrentEngineName(getActivity());
            if (currentEngineName == null) {
                currentEngineName = engineList.searchEngineItems[0].name;
            }
            if (BrowserSettings.isUseCustomSearch()) {
                currentEngineName = getString(R.string.an);
            }
            this.items.add(new ActionItem(13012, 0, getString(R.string.e4), currentEngineName, new OpenSearchEngineAction(this)));
        }
    }

    @Override // com.pelmebex.frame.PageFragment
    protected String getDefaultTitle() {
        return "HomeSettingFragment";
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
        setTitleRes(R.string.gp);
        return this.listView;
    }

    @Override // com.pelmebex.frame.PageFragment
    public void loadItems() {
        // Blank SettingItem2 entries with key 0 split the rows into groups.
        this.items.add(new SettingItem2(0, ""));
        this.items.add(new SwitchItem(0, 0, getString(R.string.d5), BrowserSettings.isNoFootprint(), new NoFootprintListener(this)));
        this.items.add(new ActionItem(0, 0, getString(R.string.a2), "", new OpenBrowseAction(this)));
        this.items.add(new ActionItem(13001, 0, getString(R.string.a_), "", new OpenClearAction(this)));
        AdBlockManager.getInstance().flushBlockCount();
        this.items.add(new ActionItem(13014, 0, getString(R.string.e), String.format(getString(R.string.g), String.valueOf(AdBlockManager.getInstance().getTotalBlockCount())), new OpenAdBlockAction(this)));
        this.items.add(new SettingItem2(0, ""));
        this.items.add(new ActionItem(13013, 0, getString(R.string.aw), "", new OpenHomeAction(this)));
        this.items.add(new ActionItem(13015, 0, getString(R.string.b7), "", new OpenDownloadAction(this)));
        this.items.add(new ActionItem(0, 0, getString(R.string.dn), "", new OpenPreferenceAction(this)));
        addSearchEngineItem();
        this.items.add(new SettingItem2(0, ""));
        // Call order sets display order: online rows, then the upgrade row, then about.
        addOnlineItems();
        addUpgradeItem();
        addReservedItems();
        this.items.add(new ActionItem(13007, 0, getString(R.string.fj), "", new OpenAboutAction(this)));
        // An invisible blank item closes the list.
        SettingItem2 lastItem = new SettingItem2(0, "");
        lastItem.setVisible(false);
        this.items.add(lastItem);
        this.adapter.setItems(this.items);
    }

    @Override // com.pelmebex.frame.PageFragment
    public void restoreTitle() {
        // refreshItemValues runs each time the title is restored, so the keyed subtitles pick up
        // changes made on other pages.
        super.restoreTitle();
        refreshItemValues();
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
