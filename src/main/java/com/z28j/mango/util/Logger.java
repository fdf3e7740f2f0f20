package com.z28j.mango.util;

import android.util.Log;

public class Logger {

    public static void debug(String tag, String msg) {
        Log.d(tag, msg == null ? "null" : msg);
    }
}
