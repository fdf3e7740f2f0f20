/*
 * Sends one analytics event with the current URL as its only parameter; the event name and
 * parameter key come from string resources, and the application context is passed to the analytics
 * agent.
 */
package com.quarolix.support;

import android.content.Context;

import com.quarolix.browser.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class StatsReporter {
    public static void reportEvent(Context context, String currentUrl) {
        Map<String, String> map = new HashMap<>();
        map.put(context.getString(R.string.gk), currentUrl);
        MobclickAgent.onEvent(context.getApplicationContext(), context.getString(R.string.gj), map);
    }
}
