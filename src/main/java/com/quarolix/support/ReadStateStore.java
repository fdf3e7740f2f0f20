/*
 * Remembers which article URLs were read, as boolean prefs keyed by "READED_" plus the URL's MD5
 * hash. Any difference in the URL gives a different key. An empty URL or empty hash reads as
 * unread and writes nothing.
 */
package com.quarolix.support;

import android.text.TextUtils;

import com.z28j.mango.util.Md5Util;
import com.z28j.mango.util.PrefsUtil;

public class ReadStateStore {
    public static boolean isArticleRead(String url) {
        if (!TextUtils.isEmpty(url)) {
            String md5Id = Md5Util.getMd5(url);
            if (!TextUtils.isEmpty(md5Id)) {
                return PrefsUtil.getBoolean("READED_" + md5Id, false);
            }
        }

        return false;
    }

    public static void markArticleRead(String url) {
        if (!TextUtils.isEmpty(url)) {
            String md5Id = Md5Util.getMd5(url);
            if (!TextUtils.isEmpty(md5Id)) {
                PrefsUtil.putBoolean("READED_" + md5Id, true);
            }
        }
    }
}
