/*
 * JS bridge handler that receives the engine's tips array, appends each non-empty entry to the
 * view's tips as a type-0 suggestion whose URL is a search for that tip, and then shows the tips.
 */
package com.quarolix.browser.nvbar;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.webkit.WebView;

import com.z28j.mango.jsbridge.JsHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class UrlTipsRequest extends JsHandler {
    final NvUrlView urlView;
    UrlTipsRequest(NvUrlView urlView, String namespace, String action){
        super(namespace, action);
        this.urlView = urlView;
    }

    @Override
    public JSONObject handle(Context context, WebView view, JSONObject e) {
        if(e != null){
            JSONArray arr = e.optJSONArray("tips");
            if(arr != null){
                for(int i=0; i<arr.length(); i++){
                    String tip = arr.optString(i);
                    if(!TextUtils.isEmpty(tip)){
                        // Entries are appended to whatever urlView.tips already holds, such as the
                        // local matches set by UrlSuggestTask.
                        if(urlView.tips == null){
                            urlView.tips = new ArrayList<UrlSuggestion>();
                        }

                        // The array index becomes the order, so the first engine tip gets 0 and
                        // the second 1; empty entries still use up an index.
                        int order = i;
                        int type = 0;
                        UrlSuggestion prompt = new UrlSuggestion(type, tip, urlView.buildSearchUrl(tip), order);
                        urlView.tips.add(prompt);
                    }
                }
            }
        }

        // 输入框的内容已经被清空, 丢弃掉上一次收到的搜索结果.
        Editable text = urlView.urlInput.getText();
        if(TextUtils.isEmpty(text.toString())){
            urlView.tips = null;
        }

        urlView.showTips();
        return null;
    }
}
