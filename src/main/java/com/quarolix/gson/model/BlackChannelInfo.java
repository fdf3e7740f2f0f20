/*
 * Plain public fields pairing a channel with its array of listed versions.
 */
package com.quarolix.gson.model;

/**
 * A blacklisted channel and the versions it is blacklisted for.
 */
public class BlackChannelInfo {
    public String channel;
    public String[] versions;
}
