/*
 * Plain holder of public fields for one engine page; the two charset names stay strings, and navs
 * may hold any number of SearchEngineNav links.
 */
package com.quarolix.gson.model;

/**
 * One search engine's page: where queries and suggestions go, and its look.
 */
public class SearchEngineConfig {
    public String tipsJs;
    public String tipsUrl;
    public String encodeCharset;
    public String decodeCharset;
    public String targetUrl;
    public String website;
    public String logoimg;
    public SearchEngineNav[] navs;
    public String bgcolor;
    public String bgimg;
}
