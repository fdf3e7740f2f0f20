/*
 * Shows short toasts through the context ActivityHolder holds; with no context or a null text the
 * call does nothing. The resource form resolves the id first.
 */
package com.z28j.mango.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void showToast(String text) {
        Context context = ActivityHolder.getContext();
        if (context == null || text == null) return;
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(int resId) {
        Context context = ActivityHolder.getContext();
        if (context == null) return;
        showToast(context.getString(resId));
    }
}
