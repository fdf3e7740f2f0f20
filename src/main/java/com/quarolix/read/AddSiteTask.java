package com.quarolix.read;

import com.quarolix.browser.history.HistoryDatabase;
import com.z28j.mango.task.BackgroundTask;

/**
 * Writes the site to history off the UI thread, passing false and the given color. Nothing follows
 * on the UI thread.
 */
class AddSiteTask extends BackgroundTask {
        final ReadFragment owner;
        final String url;
        final String title;
        final int color;

        AddSiteTask(ReadFragment a, String url1, String title1, int color) {
            this.owner = a;
            this.url = url1;
            this.title = title1;
            this.color = color;
        }

        @Override
        public Object doInBackground() {
            HistoryDatabase.getInstance().addHistory(url, title, false, color);
            return null;
        }

        @Override
        public void onPostExecute(Object o) {
        }
    }
