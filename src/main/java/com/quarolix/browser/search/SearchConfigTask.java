/*
 * Loads the search engine config for a host in the background and stores it on the fragment; on
 * completion it dismisses the progress indicator, applies the config and adds a shortcut to the
 * engine's website when the config has one.
 */
package com.quarolix.browser.search;

import android.text.TextUtils;

import com.quarolix.browser.R;
import com.z28j.mango.task.BackgroundTask;

class SearchConfigTask extends BackgroundTask {
    final SearchEngineFragment fragment;
    final String host;

    SearchConfigTask(SearchEngineFragment fragment, String host){
        this.fragment = fragment;
        this.host = host;
    }

    @Override
    public Object doInBackground() {
        fragment.config = SearchEngineConfigs.getConfig(fragment.getActivity(), host);
        return fragment.config;
    }

    @Override
    public void onPostExecute(Object retval) {
        // The progress bar is dismissed even when no config was found.
        fragment.dismissProgress(true);

        // retval is the fragment.config set in doInBackground, so a failed lookup skips
        // applyConfig, which must not get a null config once views exist.
        if(retval != null){
            fragment.applyConfig(fragment.config);

            if(fragment.config != null && !TextUtils.isEmpty(fragment.config.website)){
                // 设置按钮的快捷入口.
                fragment.addActionItem(R.drawable.b8, new SearchWebsiteClickListener(this));
            }
        }
    }
}
