package com.z28j.mango.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.umeng.onlineconfig.OnlineConfigAgent;

/**
 * The app's online parameters, as the last online-config fetch stored them.
 */
public class ConfigStore {

    public static String getString(String key) {
        return OnlineConfigAgent.getInstance().getConfigParams(ActivityHolder.getContext(), key);
    }

    /**
     * The parameter read as JSON into the given class; null when it is empty or not valid JSON.
     */
    public static <T> T getConfig(String key, Class<T> clazz) {
        String json = getString(key);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }
}
