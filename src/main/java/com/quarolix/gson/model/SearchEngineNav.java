/*
 * Plain holder of one link's target, icon, title and colors, all as strings.
 */
package com.quarolix.gson.model;

/**
 * A link shown under a search engine's box.
 */
public class SearchEngineNav {
    public String url;
    public String iconUrl;
    public String title;
    public String tint;
    public String textColor;
}
