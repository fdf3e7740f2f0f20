/*
 * Plain holder of the offered version number, its link and its texts.
 */
package com.quarolix.gson.model;

/**
 * The "upgrade" online parameter shown in the settings.
 */
public class Upgrade {
    public int new_version;
    public String url;
    public String info;
    public String content_title;
}
