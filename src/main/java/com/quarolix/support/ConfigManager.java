/*
 * Each call fetches the parameter from ConfigStore anew and converts it to UrlConfig; nothing is
 * cached in this class.
 */
package com.quarolix.support;

import com.quarolix.gson.model.UrlConfig;
import com.z28j.mango.util.ConfigStore;

/**
 * Typed access to online parameters that several pages share.
 */
public class ConfigManager {

    /** The "url_config" parameter (image links of the ad-block header and the about page). */
    public static UrlConfig getUrlConfig() {
        return ConfigStore.getConfig("url_config", UrlConfig.class);
    }
}
