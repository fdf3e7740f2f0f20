/*
 * Resolves string resource ids through the context ActivityHolder holds, so callers need no
 * Context of their own.
 */
package com.z28j.mango.util;

import android.content.Context;

public class ResStrings {

    /**
     * The string resource's text; "" before the app context is set.
     */
    public static String getString(int resId) {
        Context context = ActivityHolder.getContext();
        return context == null ? "" : context.getString(resId);
    }
}
