/*
 * Lists downloader choices as a single-select option group: two fixed entries, then each usable
 * configured downloader from DownloaderManager.getDownloaderList. loadItems marks the stored
 * choice as selected. Taps go to DownloaderItemClickListener, which holds the same config, so
 * option indexes resolve to the same array entries. The adapter from onCreateView must exist
 * before loadItems runs.
 */
package com.quarolix.settings;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quarolix.browser.R;
import com.quarolix.gson.model.DownloaderConfig;
import com.quarolix.gson.model.DownloaderListConfig;
import com.quarolix.support.DownloaderManager;
import com.pelmebex.frame.PageFragment;
import com.z28j.mango.settings.OptionGroup;
import com.z28j.mango.settings.SettingItem2;
import com.z28j.mango.settings.SettingsAdapter;
import com.z28j.mango.theme.ThemeColors;
import com.z28j.mango.theme.ThemeManager;
import com.z28j.mango.util.ResStrings;
import com.z28j.mango.util.StringUtils;
import com.z28j.mango.widget.SettingsListView;

import java.util.ArrayList;

public class DownloaderSettingFragment extends PageFragment {

    private ListView listView;
    private SettingsAdapter adapter;
    private ArrayList<SettingItem2> items = new ArrayList<SettingItem2>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new SettingsListView(getActivity());
        listView.setBackgroundResource(R.color.n);
        listView.setDividerHeight(0);
        listView.setVerticalScrollBarEnabled(false);
        listView.setSelector(R.color.ab);
        adapter = new SettingsAdapter(inflater);
        listView.setAdapter(adapter);
        setTitleRes(R.string.ba);
        return listView;
    }

    @Override
    protected String getDefaultTitle() {
        return "DownloaderSettingFragment";
    }

    @Override
    public void loadItems() {
        final DownloaderListConfig downloaderListConfig = DownloaderManager.getDownloaderList();
        OptionGroup group = new OptionGroup(adapter, new DownloaderItemClickListener(this, downloaderListConfig));
        group.addItem(0, 0, ResStrings.getString(R.string.ar));
        group.addItem(0, 0, ResStrings.getString(R.string.ek));
        // Starting at 0 means an unknown stored value, or a package matching no listed entry,
        // selects the first fixed option.
        int selectedIndex = 0;
        String selectedDownloader = DownloaderManager.getSelectedDownloader();
        if (StringUtils.isEqual(selectedDownloader, "DEFAULT")) {
            selectedIndex = 0; //default
        } else if (StringUtils.isEqual(selectedDownloader, "SYSTEM")) {
            selectedIndex = 1; // system
        }
        if (downloaderListConfig != null && downloaderListConfig.donwloaders != null) {
            for (int i = 0; i < downloaderListConfig.donwloaders.length; ++i) {
                final DownloaderConfig downloaderConfig = downloaderListConfig.donwloaders[i];
                if (downloaderConfig != null
                        && !TextUtils.isEmpty(downloaderConfig.pkgName)
                        && !TextUtils.isEmpty(downloaderConfig.launcherClassName)
                        && !TextUtils.isEmpty(downloaderConfig.targetPage)
                        && !TextUtils.isEmpty(downloaderConfig.downloaderName)) {
                    // Array position i appears at option index i + 2, after the two fixed entries.
                    // For example, a stored package equal to donwloaders[1].pkgName selects index
                    // 3.
                    if (StringUtils.isEqual(downloaderConfig.pkgName, selectedDownloader)) {
                        selectedIndex = i + 2;
                    }
                    group.addItem(0, 0, downloaderConfig.downloaderName);
                } else {
                    // Stopping at the first incomplete entry, rather than skipping it, keeps each
                    // listed option at index i + 2. DownloaderItemClickListener relies on this
                    // when it reads donwloaders[index - 2].
                    break;
                }
            }
        }
        group.setSelectedIndex(selectedIndex);
        // Clearing first lets loadItems run again without doubling the rows.
        items.clear();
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
        if (!nightMode) {
            ThemeColors colors = ThemeManager.getInstance().getDayColors();
            listView.setBackgroundColor(colors.backgroundColor);
        } else {
            ThemeColors colors = ThemeManager.getInstance().getNightColors();
            listView.setBackgroundColor(colors.backgroundColor);
        }
    }

}
