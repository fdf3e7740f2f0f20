/*
 * Loads the next page for ReadFragment's endless scrolling. It moves the shared loadingNode cursor
 * forward from currentNode and appends that page's children to the adapter. The loading flag is
 * always cleared afterwards.
 */
package com.quarolix.read;

import com.quarolix.wd.node.AlbumNode;
import com.quarolix.wd.model.Article;
import com.z28j.mango.task.BackgroundTask;

import java.util.List;

class ReadMoreTask extends BackgroundTask {
        final ReadFragment owner;

        ReadMoreTask(ReadFragment owner) {
            this.owner = owner;
        }

        @Override
        public Object doInBackground() {
            // refresh sets loadingNode to null, so paging starts again from the selected node.
            if (owner.loadingNode == null) {
                owner.loadingNode = owner.currentNode;
            }
            AlbumNode nextNode = owner.loadingNode.getNextPage();
            // With no next page, nothing is appended and the cursor stays where it is.
            if (nextNode == null) {
                return null;
            }
            owner.loadingNode = nextNode;
            List<AlbumNode> articles = owner.loadingNode.getChildren();
            return articles;
        }

        @Override
        public void onPostExecute(Object result) {
            if (result != null) {
                List<Article> articles = (List<Article>) result;
                owner.adapter.addItems(articles);
                owner.adapter.notifyDataSetChanged();
            }
            owner.loading = false;
        }
    }
