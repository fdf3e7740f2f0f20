/*
 * Records a visited site in the history database on a background thread, storing the given color
 * and a fixed false flag. The completion step is empty, so the caller gets nothing back.
 */
package com.quarolix.read;

import com.quarolix.browser.history.HistoryDatabase;
import com.z28j.mango.task.BackgroundTask;

class AddSiteTask extends BackgroundTask {
        final ReadFragment owner;
        final String url;
        final String title;
        final int color;

        AddSiteTask(ReadFragment owner, String url, String title, int color) {
            this.owner = owner;
            this.url = url;
            this.title = title;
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
