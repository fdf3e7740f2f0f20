/*
 * Hands the URL of the tapped navigation entry to BrowserLauncher.open and pops the search page;
 * entries that are out of range or have no URL are ignored.
 */
package com.quarolix.browser.search;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.quarolix.browser.BrowserLauncher;
import com.quarolix.gson.model.SearchEngineNav;

class SearchNavItemClickListener implements AdapterView.OnItemClickListener{
    final SearchEngineFragment fragment;
    SearchNavItemClickListener(SearchEngineFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getNavAt checks the range, so a stale position yields null instead of throwing.
        SearchEngineNav nav = fragment.navView.getNavAt(position);
        if(nav != null && !TextUtils.isEmpty(nav.url)){
            BrowserLauncher.open(fragment.getActivity(), nav.url);
            fragment.popPage();
        }
    }
}
