/*
 * Plain data holder with public fields; nothing here checks them.
 */
package com.quarolix.gson.model;

/**
 * A blacklisted version and the channels it is blacklisted for.
 */
public class BlackVersionInfo {
    public String version;
    public String[] channels;
}
