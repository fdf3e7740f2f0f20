/*
 * Holds only the array of engine entries, in list order.
 */
package com.quarolix.gson.model;

/**
 * The "search_engine_list" online parameter.
 */
public class SearchEngineList {
    public SearchEngineItem[] searchEngineItems;
}
