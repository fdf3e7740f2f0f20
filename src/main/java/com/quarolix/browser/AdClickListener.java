/*
 * Click handler for the launcher's own ad. Each click passes the stored click URL to
 * LuancherActivity.skipToUrl, which opens HomeActivity with it.
 */
package com.quarolix.browser;

import android.view.View;

class AdClickListener implements View.OnClickListener {
    final LuancherActivity activity;
    final String clickUrl;

    AdClickListener(LuancherActivity activity, String clickUrl) {
        this.activity = activity;
        this.clickUrl = clickUrl;
    }

    @Override
    public void onClick(View v) {
        activity.skipToUrl(clickUrl);
    }
}
