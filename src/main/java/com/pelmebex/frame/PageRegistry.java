/*
 * Static map from fully qualified page class name to PageInfo. register fills it, and resolve
 * looks up the name PageLauncher stored under KEY_SUB_PAGE, returning null for a missing or
 * unregistered name.
 */
package com.pelmebex.frame;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面注册表
 */
public class PageRegistry {
    private static Map<String, PageInfo> pages = new HashMap<String, PageInfo>();

    public static PageInfo resolve(Intent intent) {
        String name = intent.getStringExtra("KEY_SUB_PAGE");
        if (pages.containsKey(name)) {
            PageInfo info = pages.get(name);
            if (info != null) {
                switch (info.getLaunchMode()) {
                    default:
                        break;
                }
            }
            return info;
        }
        return null;
    }

    public static void register(Class<? extends PageFragment> cls) {
        // Registering a class again replaces its entry.
        pages.put(cls.getName(), new PageInfo(cls));
    }

}
