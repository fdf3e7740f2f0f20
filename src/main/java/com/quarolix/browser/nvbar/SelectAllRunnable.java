/*
 * Runnable that selects all text in the given NvUrlView's urlInput field when run.
 */
package com.quarolix.browser.nvbar;

class SelectAllRunnable implements Runnable {
    final NvUrlView urlView;

    SelectAllRunnable(NvUrlView urlView){
        this.urlView = urlView;
    }

    @Override
    public void run() {
        urlView.urlInput.selectAll();
    }
}
