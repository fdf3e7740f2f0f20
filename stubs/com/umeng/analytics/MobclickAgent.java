/*
 * Stand-in for umeng analytics (com.umeng.analytics.MobclickAgent), written for this project:
 * it records page and event calls in memory and sends nothing.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobclickAgent {

    /** One recorded call: its kind ("page_start", "page_end", "event"), name and parameters. */
    public static class Record {
        public final String kind;
        public final String name;
        public final Map<String, String> params;

        Record(String kind, String name, Map<String, String> params) {
            this.kind = kind;
            this.name = name;
            this.params = params;
        }
    }

    /**
     * Nothing in this stub reads or clears the list, so it grows for the life of the process.
     */
    private static final List<Record> records = new ArrayList<Record>();

    public static void onPageStart(String page) {
        record("page_start", page, null);
    }

    public static void onPageEnd(String page) {
        record("page_end", page, null);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> params) {
        record("event", eventId, params == null ? null : new HashMap<String, String>(params));
    }

    private static void record(String kind, String name, Map<String, String> params) {
        synchronized (records) {
            records.add(new Record(kind, name, params));
        }
    }
}
