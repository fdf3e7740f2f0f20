/*
 * Reloads the first page of ReadFragment's current node in the background. On completion it
 * replaces the adapter items, hides progress, scrolls back to the top and ends the refresh
 * animation.
 */
package com.quarolix.read;

import android.widget.ListView;

import com.quarolix.wd.node.AlbumNode;
import com.quarolix.wd.model.Article;
import com.z28j.mango.task.BackgroundTask;

import java.util.List;

class ReadRefreshTask extends BackgroundTask {
        final ReadFragment owner;

        ReadRefreshTask(ReadFragment owner) {
            this.owner = owner;
        }

        @Override
        public Object doInBackground() {
            // refresh fills currentNode before starting this task.
            owner.currentNode.reset();
            List<AlbumNode> articles = owner.currentNode.getChildren();
            return articles;
        }

        @Override
        public void onPostExecute(Object result) {
            List<Article> articles = null;
            if (result != null) {
                articles = (List<Article>) result;
            }
            owner.adapter.setItems(articles);
            owner.adapter.notifyDataSetChanged();
            owner.dismissProgress(true);
            ListView listView = owner.refreshView.getRefreshableView();
            // Jumps to the top so the new first page is in view.
            listView.setSelection(0);
            owner.refreshView.onRefreshComplete();
        }
    }
