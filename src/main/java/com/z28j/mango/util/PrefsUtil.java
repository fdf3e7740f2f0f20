package com.z28j.mango.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's shared preferences. Without a context reads give the default and writes are dropped.
 */
public class PrefsUtil {

    private static SharedPreferences prefs() {
        Context context = ActivityHolder.getContext();
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        SharedPreferences p = prefs();
        return p == null ? defaultValue : p.getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences p = prefs();
        if (p != null) {
            p.edit().putBoolean(key, value).apply();
        }
    }

    public static int getInt(String key, int defaultValue) {
        SharedPreferences p = prefs();
        return p == null ? defaultValue : p.getInt(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        SharedPreferences p = prefs();
        if (p != null) {
            p.edit().putInt(key, value).apply();
        }
    }

    public static long getLong(String key, long defaultValue) {
        SharedPreferences p = prefs();
        return p == null ? defaultValue : p.getLong(key, defaultValue);
    }

    public static void putLong(String key, long value) {
        SharedPreferences p = prefs();
        if (p != null) {
            p.edit().putLong(key, value).apply();
        }
    }

    public static String getString(String key, String defaultValue) {
        SharedPreferences p = prefs();
        return p == null ? defaultValue : p.getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        SharedPreferences p = prefs();
        if (p != null) {
            p.edit().putString(key, value).apply();
        }
    }
}
