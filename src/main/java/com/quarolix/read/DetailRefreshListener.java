package com.quarolix.read;

import android.widget.ListView;

import com.z28j.mango.view.refresh.RefreshBase;
import com.z28j.mango.view.refresh.RefreshListener;

/**
 * Pull-down reloads from the first page. Pull-up does nothing because the mode is PULL_FROM_START.
 */
class DetailRefreshListener implements RefreshListener<ListView> {
        final ReadDetailFragment owner;

        DetailRefreshListener(ReadDetailFragment a) {
            this.owner = a;
        }

        @Override
        public void onPullDownToRefresh(RefreshBase<ListView> refreshView) {
            owner.refresh();
        }

        @Override
        public void onPullUpToRefresh(RefreshBase<ListView> refreshView) {
        }
    }
