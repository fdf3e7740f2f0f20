/*
 * Saves the picked listed engine and turns custom search off. It relies on the settings page
 * adding options in array order, so an option's position is also its index into searchEngineItems.
 */
package com.quarolix.settings;

import android.text.TextUtils;

import com.quarolix.gson.model.SearchEngineItem;
import com.quarolix.gson.model.SearchEngineList;
import com.z28j.mango.settings.OptionItem;
import com.z28j.mango.settings.OptionSelectListener;

class SearchEngineSelectListener implements OptionSelectListener {
    SearchEngineSelectListener(SearchEngineSettingsFragment fragment, SearchEngineList list) {
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public void onOptionSelected(OptionItem item, int index) {
        // This runs before the checks, so a pick that is out of range or has no id still turns
        // custom search off.
        BrowserSettings.setUseCustomSearch(false);
        if (list.searchEngineItems != null && index < list.searchEngineItems.length) {
            SearchEngineItem engine = list.searchEngineItems[index];
            if (engine != null && !TextUtils.isEmpty(engine.id)) {
                BrowserSettings.setSearchEngine(engine.id);
                fragment.refreshSearchEngineItems();
            }
        }
    }

    final SearchEngineSettingsFragment fragment;

    final SearchEngineList list;

}
