/*
 * Builds the search engine settings page: a single-choice group with one option per listed engine,
 * followed by an action row for a custom search URL. loadItems selects the stored engine, or no
 * engine when custom search is on. Picking an engine goes through SearchEngineSelectListener, and
 * the action row opens CustomSearchEngineAction; both handlers call refreshSearchEngineItems to
 * update the custom row's subtitle. showFormatHint explains the template rules when a save fails.
 */
package com.quarolix.settings;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quarolix.browser.R;
import com.quarolix.browser.search.SearchEngineConfigs;
import com.quarolix.gson.model.SearchEngineItem;
import com.quarolix.gson.model.SearchEngineList;
import com.pelmebex.frame.PageFragment;
import com.z28j.mango.settings.ActionItem;
import com.z28j.mango.settings.SettingsAdapter;
import com.z28j.mango.settings.SettingItem2;
import com.z28j.mango.settings.OptionGroup;
import com.z28j.mango.theme.ThemeColors;
import com.z28j.mango.theme.ThemeManager;
import com.z28j.mango.view.dialog.AlertDialog;
import com.z28j.mango.widget.SettingsListView;

import java.util.ArrayList;

public class SearchEngineSettingsFragment extends PageFragment {

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new SettingsListView(getActivity());
        listView.setBackgroundResource(R.color.n);
        listView.setDividerHeight(0);
        listView.setVerticalScrollBarEnabled(false);
        listView.setSelector(R.color.ab);
        adapter = new SettingsAdapter(inflater);
        listView.setAdapter(adapter);

        setTitleRes(R.string.e4);

        return listView;
    }

    @Override
    protected String getDefaultTitle() {
        return "SearchEngineSettingFragment";
    }

    @Override
    public void loadItems() {
        SearchEngineList list = SearchEngineConfigs.getEngineList(getActivity());
        // With no engine list, setItems is never called, so the page gets no rows at all.
        if (list == null || list.searchEngineItems == null) {
            return;
        }

        OptionGroup mode = new OptionGroup(adapter, new SearchEngineSelectListener(this, list));
        String prefEngineId = BrowserSettings.getSearchEngine();
        // Stays 0, which selects the first engine, when no stored id matches.
        int engineIndex = 0;
        for (int index = 0; index < list.searchEngineItems.length; index++) {
            SearchEngineItem item = list.searchEngineItems[index];
            if (item == null || TextUtils.isEmpty(item.id) || TextUtils.isEmpty(item.name)) {
                // Stops at the first entry that lacks an id or a name, so later engines are
                // dropped; for example, [a, b, null, c] shows only a and b. This keeps each
                // option's position equal to its array index.
                break;
            } else {
                if (!TextUtils.isEmpty(prefEngineId) && prefEngineId.equals(item.id)) {
                    engineIndex = index;
                }
                mode.addItem(0, 0, item.name);
            }
        }
        boolean useCustomSearch = BrowserSettings.isUseCustomSearch();
        if (!useCustomSearch) {
            mode.setSelectedIndex(engineIndex);
        } else {
            // A value of -1 leaves no engine selected while a custom template is in use.
            mode.setSelectedIndex(-1);
        }

        items.add(new SettingItem2(0, ""));
        items.addAll(mode.getItems());
        items.add(new SettingItem2(0, ""));
        // refreshSearchEngineItems finds this row by key 1005. The group is passed in so that
        // saving a template can clear the selection.
        items.add(new ActionItem(1005, 0, getString(R.string.an),
                useCustomSearch ? getString(R.string.f9) : null,
                new CustomSearchEngineAction(this, mode)));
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

    final void showFormatHint() {
        AlertDialog dialog = new AlertDialog(getActivity());
        dialog.setTitle(R.string.er);
        StringBuilder builder = new StringBuilder();
        builder.append("请参考以下格式:\r\n\r\n");
        // The sample uses %s as the slot for the search term, which is what
        // SaveSearchEngineClickListener checks for.
        builder.append("https://www.google.com/#q=%s\r\n\r\n");
        builder.append("你需要知道:\r\n");
        builder.append("1.必须是正确的Url(网址)格式\r\n");
        builder.append("2.用%s表示搜索词\r\n");
        dialog.setMessageText(builder.toString());
        dialog.show();
    }

    final void refreshSearchEngineItems() {
        for (SettingItem2 item : items) {
            switch (item.key) {
                // Only the custom search row uses key 1005, so the cast to ActionItem holds.
                case 1005:
                    String value = BrowserSettings.isUseCustomSearch() ? getString(R.string.f9) : "";
                    ((ActionItem) item).subtitle = value;
                    break;
            }
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Kept as a field so that refreshSearchEngineItems can find the custom row after loading.
     */
    private ArrayList<SettingItem2> items = new ArrayList<>();

    private SettingsAdapter adapter;

    private ListView listView;
}
