/*
 * Runs once online config data has arrived. It broadcasts ACTION_ONLINE_CONFIG_CHANGE from the
 * home activity. When no webapp version was stored at launch, it also starts the upgrade check,
 * which HomeActivity put off until config data arrived.
 */
package com.quarolix.browser;

import android.content.Intent;
import android.text.TextUtils;

import com.z28j.mango.task.ResultCallback;
import com.pelmebex.upgrade.UpgradeManager;

class ConfigSyncTask extends ResultCallback {
    final OnlineConfigCallback callback;

    ConfigSyncTask(OnlineConfigCallback callback, Object data) {
        super(data);
        this.callback = callback;
    }

    @Override
    public void onResult(Object result) {
        callback.activity.sendBroadcast(new Intent("ACTION_ONLINE_CONFIG_CHANGE"));
        if (TextUtils.isEmpty(callback.webappVersion)) {
            UpgradeManager.checkUpgrade(false);
        }
    }
}
