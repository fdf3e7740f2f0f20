/*
 * Online config listener set by HomeActivity. When data arrives, it runs ConfigSyncTask through
 * TaskRunner with the activity's resource holder. It carries the webapp version read when it was
 * created.
 */
package com.quarolix.browser;

import com.umeng.onlineconfig.UmengOnlineConfigureListener;
import com.z28j.mango.task.TaskRunner;

import org.json.JSONObject;

class OnlineConfigCallback implements UmengOnlineConfigureListener {
    final HomeActivity activity;
    final String webappVersion;

    OnlineConfigCallback(HomeActivity activity, String webappVersion) {
        this.activity = activity;
        this.webappVersion = webappVersion;
    }

    @Override
    public void onDataReceived(JSONObject data) {
        TaskRunner.execute(activity.taskRunner, new ConfigSyncTask(this, null));
    }
}
