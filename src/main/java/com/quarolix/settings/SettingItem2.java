package com.quarolix.settings;

class SettingItem2 {
    public int iconRes;
    public String label;
    /**
     * Off by default, so the row's extra view stays hidden until this is set.
     */
    public boolean visible = false;

    public SettingItem2(int iconRes, String label) {
        this.iconRes = iconRes;
        this.label = label;
    }
}
