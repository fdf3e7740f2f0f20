/*
 * Fetches query suggestions for a key from Baidu's suggestion service and returns the s array of
 * the parsed BaiduTips, or null when the request returns nothing.
 */
package com.quarolix.browser.nvbar;

import com.google.gson.Gson;
import com.quarolix.gson.model.BaiduTips;
import com.z28j.mango.net.HttpUtils;

import java.util.HashMap;
import java.util.Map;

public class BaiduSuggestFetcher {
    public static String[] fetchSuggestions(String key){
        String[] tips = null;
        String link = "http://unionsug.baidu.com/su";

        Map<String, String> params = new HashMap<String, String>();
        params.put("wd", key);
        // 关键词编码为utf-8, 返回的结果使用gb2312编码.
        String ret = HttpUtils.get(link, params, "utf-8", "gb2312");
        if(ret == null){
            return tips;
        }

        // Only the span from the first '{' through the last '}' is parsed, so any text around the
        // JSON is dropped; without such a pair, tips stays null.
        int start = ret.indexOf("{");
        int end = ret.lastIndexOf("}");
        if(start < end && start >= 0){
            String json = ret.substring(start, end+1);

            Gson gson = new Gson();
            BaiduTips data = gson.fromJson(json, BaiduTips.class);
            tips = data == null ? null : data.s;
        }

        return tips;
    }
}
