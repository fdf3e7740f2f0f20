package com.z28j.mango.util;

import android.content.Context;
import android.content.res.Resources;

public class DimenUtils {

    public static int dpToPx(float dp) {
        Context context = ActivityHolder.getContext();
        float density = context != null ? context.getResources().getDisplayMetrics().density
                : Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
