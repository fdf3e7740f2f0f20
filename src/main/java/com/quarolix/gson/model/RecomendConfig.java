/*
 * Plain holder of two public numbers; no bounds are checked here.
 */
package com.quarolix.gson.model;

/**
 * The online "recomend_refresh_config": least time between two recommendation refreshes (ms) and
 * the most apps one refresh adds.
 */
public class RecomendConfig {
    public long refresh_time;
    public int max_num;
}
