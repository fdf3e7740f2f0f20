/*
 * JS bridge handler that copies the page's tips array into a String array and passes it to the
 * fragment's showTips.
 */
package com.quarolix.browser.search;

import android.content.Context;
import android.webkit.WebView;

import com.z28j.mango.jsbridge.JsHandler;

import org.json.JSONArray;
import org.json.JSONObject;

class SearchTipsJsHandler extends JsHandler{
    final SearchEngineFragment fragment;
    SearchTipsJsHandler(SearchEngineFragment fragment, String namespace, String action){
        super(namespace, action);
        this.fragment = fragment;
    }

    @Override
    public JSONObject handle(Context context, WebView view, JSONObject e) {
        if(e != null){
            JSONArray arr = e.optJSONArray("tips");
            // An event without a tips array changes nothing, a null event hides the tips, and an
            // empty array hides them through showTips.
            if(arr != null){
                String[] tips = new String[arr.length()];
                for(int i=0; i<tips.length; i++){
                    tips[i] = arr.optString(i);
                }
                fragment.showTips(tips);
            }
        } else{
            fragment.showTips((String[])null);
        }

        return null;
    }
}
