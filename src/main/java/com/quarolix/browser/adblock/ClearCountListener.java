/*
 * Clear action: resets the persisted counters, then shows the recomputed total in the fragment's
 * header.
 */
package com.quarolix.browser.adblock;

import com.z28j.mango.settings.ActionCallback;

class ClearCountListener implements ActionCallback {
    final AdBlockFragment owner;

    ClearCountListener(AdBlockFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAction() {
        AdBlockManager.getInstance().resetCounts();
        // Reading the total again shows what the reset left.
        final long countValue = AdBlockManager.getInstance().getTotalBlockCount();
        owner.headerView.setAdBlockCount(countValue);
    }
}
