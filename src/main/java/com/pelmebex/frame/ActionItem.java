package com.pelmebex.frame;

import android.view.View;

/**
 * Right-side action bar button: icon resource, optional icon URL, click handler and padding in
 * pixels.
 */
public class ActionItem {
    public int resId = 0;
    public String iconUrl = null;
    public View.OnClickListener clickListener;
    public int paddingPx = 0;

    public ActionItem(int resId, int paddingPx, View.OnClickListener clickListener) {
        this.resId = resId;
        this.clickListener = clickListener;
        this.paddingPx = paddingPx;
    }

    /**
     * Leaves paddingPx at 0 and iconUrl null.
     */
    public ActionItem(int resId, View.OnClickListener clickListener) {
        this.resId = resId;
        this.clickListener = clickListener;
    }
}
