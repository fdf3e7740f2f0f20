/*
 * Plain holder of one web app; every field except isSub is public data exactly as listed online.
 */
package com.quarolix.gson.model;

/**
 * One web app as the online config lists it. isSub is set locally: whether the user has it on the
 * home page.
 */
public class WebAppInfo {
    public String id;
    public String name;
    public String url;
    public String icon;
    public String category;
    public boolean isSub;
}
