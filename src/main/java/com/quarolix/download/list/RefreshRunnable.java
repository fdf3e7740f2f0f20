/*
 * Posted to the UI thread by refreshList; it redraws the list, or does nothing if popPage has
 * already released and cleared the adapter.
 */
package com.quarolix.download.list;

class RefreshRunnable implements Runnable {
    final DownloadListFragment fragment;

    RefreshRunnable(DownloadListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (this.fragment.adapter != null) {
            this.fragment.adapter.notifyDataSetChanged();
        }
    }
}
