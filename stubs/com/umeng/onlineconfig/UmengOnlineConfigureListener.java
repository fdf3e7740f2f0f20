/*
 * Stand-in for the umeng online-config SDK's listener (com.umeng.onlineconfig), written for this
 * project. onDataReceived gets the fetched parameters, or null when the fetch failed.
 */
package com.umeng.onlineconfig;

import org.json.JSONObject;

public interface UmengOnlineConfigureListener {
    void onDataReceived(JSONObject data);
}
