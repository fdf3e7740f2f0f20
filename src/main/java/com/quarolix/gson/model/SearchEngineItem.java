/*
 * Plain holder of one engine's id, display name, icon and hint.
 */
package com.quarolix.gson.model;

/**
 * One entry of the search engine list.
 */
public class SearchEngineItem {
    public String id;
    public String name;
    public String iconUrl;
    public String hint;
}
