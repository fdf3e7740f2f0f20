/*
 * Background task that writes one history entry for a search page visit with the URL, title and
 * color given by the fragment; nothing happens on completion.
 */
package com.quarolix.browser.search;

import com.quarolix.browser.history.HistoryDatabase;
import com.z28j.mango.task.BackgroundTask;

class SearchRecordTask extends BackgroundTask {
    final SearchEngineFragment fragment;
    final String url;
    final String title;
    final int color;

    SearchRecordTask(SearchEngineFragment fragment, String url, String title, int color){
        this.fragment = fragment;
        this.url = url;
        this.title = title;
        this.color = color;
    }

    @Override
    public Object doInBackground() {
        HistoryDatabase.getInstance().addHistory(this.url, this.title, false, this.color);
        return null;
    }

    @Override
    public void onPostExecute(Object retval) {
    }
}
