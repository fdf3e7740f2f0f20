/*
 * Stand-in for the umeng online-config SDK (com.umeng.onlineconfig), written for this project.
 * updateOnlineConfig fetches the parameters as one JSON object from the URL in the system
 * property "umeng.onlineconfig.url" (e.g. http://127.0.0.1:PORT/online_config.json, serving
 * stubs/online_config.json), keeps them in SharedPreferences and tells the listener; a failed
 * fetch keeps the old values and hands the listener null. getConfigParams returns the kept value
 * of one parameter.
 */
package com.umeng.onlineconfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;

public class OnlineConfigAgent {

    public static final String URL_PROPERTY = "umeng.onlineconfig.url";
    static final String PREFS_NAME = "umeng_onlineconfig";
    private static final String TAG = "OnlineConfigAgent";
    private static final OnlineConfigAgent INSTANCE = new OnlineConfigAgent();

    private volatile UmengOnlineConfigureListener listener;
    private boolean debugMode;

    public static OnlineConfigAgent getInstance() {
        return INSTANCE;
    }

    public void setOnlineConfigListener(UmengOnlineConfigureListener l) {
        listener = l;
    }

    public void removeOnlineConfigListener() {
        listener = null;
    }

    public void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public String getConfigParams(Context context, String key) {
        if (context == null || key == null) {
            return "";
        }
        return prefs(context).getString(key, "");
    }

    /** Fetches the parameters on a thread of its own. */
    public void updateOnlineConfig(Context context) {
        Thread t = new Thread(new Fetch(context.getApplicationContext()), "OnlineConfigFetch");
        t.setDaemon(true);
        t.start();
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    void fetch(Context context) {
        JSONObject data = null;
        try {
            // Where the SDK asks the umeng servers for this app's parameters, this stub reads the
            // URL from a system property. When that property is unset, it fails the fetch and the
            // listener gets null.
            String url = System.getProperty(URL_PROPERTY);
            if (url == null || url.length() == 0) {
                throw new IllegalStateException("no " + URL_PROPERTY + " set");
            }
            data = new JSONObject(download(url));
            SharedPreferences.Editor editor = prefs(context).edit().clear();
            for (Iterator<String> it = data.keys(); it.hasNext(); ) {
                String key = it.next();
                editor.putString(key, data.get(key).toString());
            }
            editor.commit();
        } catch (Exception e) {
            if (debugMode) {
                Log.w(TAG, "online config fetch failed", e);
            }
            data = null;
        }
        UmengOnlineConfigureListener l = listener;
        if (l != null) {
            l.onDataReceived(data);
        }
    }

    private static String download(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("HTTP " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }

    private class Fetch implements Runnable {
        final Context context;

        Fetch(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            fetch(context);
        }
    }
}
