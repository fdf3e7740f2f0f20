/*
 * Plain public fields; selectors can hold several entries for one host.
 */
package com.quarolix.gson.model;

/**
 * One host with the element selectors marked as ads on it.
 */
public class AdMarkItem {
    public String host;
    public String[] selectors;
}
