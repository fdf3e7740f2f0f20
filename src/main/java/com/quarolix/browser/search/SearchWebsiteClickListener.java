/*
 * Hands the loaded config's website to BrowserLauncher.open and pops the search page; the config
 * is read through the task at click time, and a missing config or website makes the click do
 * nothing.
 */
package com.quarolix.browser.search;

import android.text.TextUtils;
import android.view.View;

import com.quarolix.browser.BrowserLauncher;

class SearchWebsiteClickListener implements View.OnClickListener{
    final SearchConfigTask task;
    SearchWebsiteClickListener(SearchConfigTask task){
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        if(task.fragment.config == null || TextUtils.isEmpty(task.fragment.config.website)){
            return;
        }
        BrowserLauncher.open(task.fragment.getActivity(), task.fragment.config.website);
        task.fragment.popPage();
    }
}
