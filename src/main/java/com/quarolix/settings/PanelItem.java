/*
 * Row data that PanelAdapter reads for each position: an icon resource id and a label text, both
 * set once by the constructor.
 */
package com.quarolix.settings;

class PanelItem {
    public int iconRes;
    public String label;
    /**
     * Off by default, so the row's extra view stays hidden until this is set.
     */
    public boolean visible = false;

    public PanelItem(int iconRes, String label) {
        this.iconRes = iconRes;
        this.label = label;
    }
}
