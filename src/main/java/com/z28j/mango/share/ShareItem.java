/*
 * Holds one share cell: its action type, the target it opens, an icon URL and an optional tint
 * color, where 0 means no tint.
 */
package com.z28j.mango.share;

public class ShareItem {
    // 0 = share to target app, 1 = show more targets, 2 = copy text
    public int type = 0;
    public int color = 0;
    public ShareTarget target;
    public String iconUrl;

    public ShareItem(int type, ShareTarget target, String iconUrl) {
        this.type = type;
        this.target = target;
        this.iconUrl = iconUrl;
    }

    public ShareItem(int type, ShareTarget target, String iconUrl, int color) {
        this(type, target, iconUrl);
        this.color = color;
    }
}
