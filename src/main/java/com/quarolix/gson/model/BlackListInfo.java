/*
 * Plain public arrays of keys, channel entries and version entries.
 */
package com.quarolix.gson.model;

/**
 * The "black_list" online parameter.
 */
public class BlackListInfo {
    public String[] blackKeys;
    public BlackChannelInfo[] blackChannelInfos;
    public BlackVersionInfo[] blackVersionInfos;
}
