/*
 * Action callback that opens an AdManagerFragment page from the owning fragment.
 */
package com.quarolix.browser.adblock;

import com.z28j.mango.settings.ActionCallback;

class OpenListListener implements ActionCallback {
    final AdBlockFragment owner;

    OpenListListener(AdBlockFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAction() {
        owner.openPage(new AdManagerFragment());
    }
}
