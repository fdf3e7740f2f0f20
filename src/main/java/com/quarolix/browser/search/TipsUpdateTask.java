/*
 * Swaps a new tips array into SearchEngineTipsView and updates the view; because it touches views,
 * it has to run on the UI thread.
 */
package com.quarolix.browser.search;

import android.view.View;

class TipsUpdateTask implements Runnable {

    final SearchEngineTipsView tipsView;
    final String[] tips;

    TipsUpdateTask(SearchEngineTipsView tipsView, String[] tips) {
        this.tipsView = tipsView;
        this.tips = tips;
    }

    @Override
    public void run() {
        tipsView.tips = tips;
        // A null or empty array hides the list with INVISIBLE, which keeps its layout space.
        // Otherwise the list is shown and the adapter is refreshed.
        if (tipsView.tips == null || tipsView.tips.length == 0) {
            tipsView.setVisibility(View.INVISIBLE);
        } else {
            if (tipsView.getVisibility() != View.VISIBLE) {
                tipsView.setVisibility(View.VISIBLE);
            }
            tipsView.adapter.notifyDataSetChanged();
        }
    }
}
