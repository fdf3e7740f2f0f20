/*
 * Plain holder of one settings row; type is a free string and useWebTitle a flag, and neither is
 * checked here.
 */
package com.quarolix.gson.model;

/**
 * A settings row given by the "setting_item" online parameter.
 */
public class SettingItem {
    public int id;
    public String type;
    public String title;
    public String info;
    public String url;
    public String contentTitle;
    public boolean useWebTitle;
}
