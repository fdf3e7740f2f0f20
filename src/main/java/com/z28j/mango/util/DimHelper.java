package com.z28j.mango.util;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

public class DimHelper {

    /**
     * Sets how much the activity's window dims what lies behind it (0 none, 1 black).
     */
    public static void setDimAmount(Activity activity, float amount) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = amount;
        window.setAttributes(params);
    }
}
