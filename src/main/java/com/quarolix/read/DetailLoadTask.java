/*
 * Runs the full reload for ReadDetailFragment. In the background it resets the fragment's article
 * node and fetches its children. On completion it replaces the adapter contents, hides the
 * progress indicator and ends the pull-to-refresh animation.
 */
package com.quarolix.read;

import com.quarolix.wd.node.AlbumNode;
import com.quarolix.wd.model.Article;
import com.z28j.mango.task.BackgroundTask;

import java.util.List;

class DetailLoadTask extends BackgroundTask {
        final ReadDetailFragment owner;

        DetailLoadTask(ReadDetailFragment owner) {
            this.owner = owner;
        }

        @Override
        public Object doInBackground() {
            // The article is reset before every full reload, on the background thread, before
            // getChildren.
            owner.article.reset();
            List<AlbumNode> articles = owner.article.getChildren();
            return articles;
        }

        @Override
        public void onPostExecute(Object result) {
            // A null result is passed to setItems as a null list.
            List<Article> articles = null;
            if (result != null) {
                articles = (List<Article>) result;
            }
            owner.adapter.setItems(articles);
            owner.adapter.notifyDataSetChanged();
            owner.dismissProgress(true);
            owner.refreshView.onRefreshComplete();
        }
    }
