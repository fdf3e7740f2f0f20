/*
 * Plain holder of public fields with no logic, so whoever shows the splash must test the time
 * window, client_ver and min_space_time itself.
 */
package com.quarolix.gson.model;

/**
 * The online "launcher" config: the splash ad's image and link, its time window and client
 * version pattern, how long it stays, and the least time between two shows (both in ms).
 */
public class LauncherInfo {
    public long min_space_time;
    public long stay_time;
    public int adTimeOut;
    public String client_ver;
    public String start_time;
    public String end_time;
    public String img_url;
    public String ignore_str;
    public String click_url;
}
