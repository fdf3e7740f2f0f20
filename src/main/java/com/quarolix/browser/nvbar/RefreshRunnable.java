/*
 * Runnable that calls refreshIfNotLoading on the NvUrlView it was built with.
 */
package com.quarolix.browser.nvbar;

class RefreshRunnable implements Runnable {
    final NvUrlView urlView;

    RefreshRunnable(NvUrlView urlView){
        this.urlView = urlView;
    }

    @Override
    public void run() {
        urlView.refreshIfNotLoading();
    }
}
