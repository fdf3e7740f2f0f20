/*
 * Names one activity to share to, by package and class name, together with the icon and label
 * shown for it. ShareUtil uses the empty constructor and fills the fields from a ResolveInfo.
 */
package com.z28j.mango.share;

import android.graphics.drawable.Drawable;

public class ShareTarget {
    public Drawable icon;
    public String packageName;
    public String className;
    public String label;

    public ShareTarget() {
    }

    public ShareTarget(Drawable icon, String packageName, String className, String label) {
        this.icon = icon;
        this.packageName = packageName;
        this.className = className;
        this.label = label;
    }
}
