/*
 * Forwards a pull-down gesture to ReadFragment.refresh, which skips the request while a refresh is
 * already running. Pull-up does nothing, since the list only pulls from the start.
 */
package com.quarolix.read;

import android.widget.ListView;

import com.z28j.mango.view.pull.refresh.PullToRefreshBase;
import com.z28j.mango.view.pull.refresh.OnRefreshListener2;

class ReadRefreshListener implements OnRefreshListener2<ListView> {
        final ReadFragment owner;

        ReadRefreshListener(ReadFragment owner) {
            this.owner = owner;
        }

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            owner.refresh();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        }
    }
