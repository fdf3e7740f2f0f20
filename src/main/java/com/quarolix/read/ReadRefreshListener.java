package com.quarolix.read;

import android.widget.ListView;

import com.z28j.mango.view.refresh.RefreshBase;
import com.z28j.mango.view.refresh.RefreshListener;

/**
 * Pull-down reloads the selected node. Pull-up does nothing because the mode is PULL_FROM_START.
 */
class ReadRefreshListener implements RefreshListener<ListView> {
        final ReadFragment owner;

        ReadRefreshListener(ReadFragment a) {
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
