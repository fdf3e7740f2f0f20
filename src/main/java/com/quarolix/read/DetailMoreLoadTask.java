/*
 * Fetches the next page for ReadDetailFragment's endless scrolling. It advances the fragment's
 * currentNode cursor from the article through each following page and appends that page's children
 * to the adapter. The loading flag set by loadMore is cleared when the task completes.
 */
package com.quarolix.read;

import android.view.View;

import com.quarolix.wd.node.AlbumNode;
import com.quarolix.wd.model.Article;
import com.z28j.mango.task.BackgroundTask;

import java.util.List;

class DetailMoreLoadTask extends BackgroundTask {
        final ReadDetailFragment owner;

        DetailMoreLoadTask(ReadDetailFragment owner) {
            this.owner = owner;
        }

        @Override
        public Object doInBackground() {
            // refresh sets currentNode to null, so after a reload paging restarts from the article
            // itself.
            if (owner.currentNode == null) {
                owner.currentNode = owner.article;
            }
            AlbumNode nextNode = owner.currentNode.getNextPage();
            // Null from getNextPage means there is no further page; currentNode is left unchanged.
            if (nextNode == null) {
                return null;
            }
            owner.currentNode = nextNode;
            List<AlbumNode> articles = owner.currentNode.getChildren();
            return articles;
        }

        @Override
        public void onPostExecute(Object result) {
            if (result != null) {
                List<Article> articles = (List<Article>) result;
                // The footer banner is revealed once paging yields an empty page or no next page,
                // but only when more than five rows are already listed.
                if (articles.size() == 0 && owner.adapter.getCount() > 5 && owner.footerView != null) {
                    owner.footerView.setVisibility(View.VISIBLE);
                }
                owner.adapter.addItems(articles);
                owner.adapter.notifyDataSetChanged();
            } else if (owner.adapter.getCount() > 5 && owner.footerView != null) {
                owner.footerView.setVisibility(View.VISIBLE);
            }
            // Cleared on every path, so the scroll listener can request the next page.
            owner.loading = false;
        }
    }
