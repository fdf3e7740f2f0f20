/*
 * Loads search engine settings from OnlineConfigAgent parameters as JSON, parses them with Gson
 * and keeps the results in static caches shared by every caller. getConfig resolves one engine
 * config by id, and getEngineList reads the engine list stored under the key "search_engine_list".
 * getCurrentEngineName looks up the engine id chosen in BrowserSettings within that list.
 * fetchTips takes a config from getConfig and makes the suggestion request over HTTP.
 */
package com.quarolix.browser.search;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.quarolix.gson.model.SearchEngineConfig;
import com.quarolix.gson.model.SearchEngineItem;
import com.quarolix.gson.model.SearchEngineList;
import com.quarolix.settings.BrowserSettings;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.z28j.mango.net.HttpUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class SearchEngineConfigs {

    /**
     * Filled on the first non-empty read and then kept; nothing in this class clears it or the
     * config map.
     */
    private static SearchEngineList cachedList = null;
    private static Map<String, SearchEngineConfig> configCache = new HashMap<String, SearchEngineConfig>();

    /**
     * A cached entry is returned without reading online config. On a miss, the parameter named by
     * id is read. A missing, empty or unparseable value returns null and is not cached, so the
     * next call tries again.
     */
    public static SearchEngineConfig getConfig(Context context, String id) {
        if (TextUtils.isEmpty(id) || context == null) {
            return null;
        }
        SearchEngineConfig cfg = configCache.get(id);
        if (cfg == null) {
            String jsonText = OnlineConfigAgent.getInstance().getConfigParams(context.getApplicationContext(), id);
            if (!TextUtils.isEmpty(jsonText)) {
                Gson gson = new Gson();
                try {
                    cfg = gson.fromJson(jsonText, SearchEngineConfig.class);
                    if (cfg != null) {
                        // At this point tipsJs holds the name of another parameter. It is replaced
                        // by that parameter's value before caching, so cached configs already
                        // carry the resolved text.
                        if (cfg.tipsJs != null) {
                            cfg.tipsJs = OnlineConfigAgent.getInstance().getConfigParams(context, cfg.tipsJs);
                        }
                        configCache.put(id, cfg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return cfg;
    }

    public static SearchEngineList getEngineList(Context context) {
        if (cachedList == null) {
            String jsonText = OnlineConfigAgent.getInstance().getConfigParams(context.getApplicationContext(),
                    "search_engine_list");
            Gson gson = new Gson();
            if (!TextUtils.isEmpty(jsonText)) {
                cachedList = gson.fromJson(jsonText, SearchEngineList.class);
            }
        }
        return cachedList;
    }

    /**
     * Returns null unless both tipsUrl and tipsJs are set. The keyword is URL-encoded with
     * encodeCharset (utf-8 by default) and put into tipsUrl by String.format; for example "a b"
     * becomes "a+b". Any exception, including an unknown charset, also gives null.
     */
    public static String fetchTips(String keyword, SearchEngineConfig config) {
        if (config != null && !TextUtils.isEmpty(config.tipsUrl) && !TextUtils.isEmpty(config.tipsJs)) {
            try {
                String encodeName = !TextUtils.isEmpty(config.encodeCharset) ? config.encodeCharset : "utf-8";
                String url = String.format(config.tipsUrl, URLEncoder.encode(keyword, encodeName));
                String decodeName = !TextUtils.isEmpty(config.decodeCharset) ? config.decodeCharset : "utf-8";
                String text = HttpUtils.get(url, null, encodeName, decodeName);
                if (text != null) {
                    return text;
                }
            } catch (Exception ignore) {
            }
        }
        return null;
    }

    public static String getCurrentEngineName(Context context) {
        String engineId = BrowserSettings.getSearchEngine();
        if (engineId != null) {
            // Scans the items in order and returns the name of the first one whose id matches.
            // Items with an empty id or name are skipped.
            SearchEngineList engineList = getEngineList(context);
            if (engineList != null && engineList.searchEngineItems != null && engineList.searchEngineItems.length != 0) {
                for (int i = 0; i < engineList.searchEngineItems.length; i++) {
                    SearchEngineItem item = engineList.searchEngineItems[i];
                    if (item != null && !TextUtils.isEmpty(item.id) && !TextUtils.isEmpty(item.name)) {
                        if (engineId.equals(item.id)) {
                            return item.name;
                        }
                    }
                }
            }
        }
        return null;
    }
}
