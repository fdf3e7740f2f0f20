/*
 * Positive button of the dialog shown after a bookmark is added. It copies the task's title and
 * URL into a FavoriteInfo, opens an AddFavoriteFragment with that info through the host fragment,
 * and then closes the dialog.
 */
package com.quarolix.browser;

import android.view.View;

import com.quarolix.browser.webapp.AddFavoriteFragment;
import com.quarolix.browser.webapp.FavoriteInfo;
import com.z28j.mango.view.dialog.AlertDialog;

class ConfirmFavoriteClickListener implements View.OnClickListener {

    final AddFavoriteTask parent;

    final AlertDialog dialog;

    ConfirmFavoriteClickListener(AddFavoriteTask parent, AlertDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AddFavoriteFragment addFavoriteFragment = new AddFavoriteFragment();

        // Only the title and URL are copied; the task's tint colour is not passed on.
        FavoriteInfo favoriteInfo = new FavoriteInfo();
        favoriteInfo.title = parent.title;
        favoriteInfo.url = parent.url;

        addFavoriteFragment.setFavoriteInfo(favoriteInfo);
        parent.owner.host.openPage(addFavoriteFragment);
        dialog.dismiss();
    }
}
