package com.z28j.mango.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * One analytics event: a name and its parameters, handed to umeng when reported.
 */
public class EventReporter {

    private final String name;
    private final Map<String, String> params = new HashMap<String, String>();

    private EventReporter(String name) {
        this.name = name;
    }

    public static EventReporter withName(String name) {
        return new EventReporter(name);
    }

    public EventReporter withParam(String key, String value) {
        params.put(key, value);
        return this;
    }

    public void report() {
        Context context = ActivityHolder.getContext();
        if (context == null || name == null) {
            return;
        }
        MobclickAgent.onEvent(context, name, params);
    }
}
