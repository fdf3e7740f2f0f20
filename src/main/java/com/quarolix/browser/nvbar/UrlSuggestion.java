package com.quarolix.browser.nvbar;

import android.text.TextUtils;

import com.z28j.mango.util.UrlUtils;

/**
 * One suggestion row. As used here, type 0 is an engine tip, 1 a bookmark, 2 history, 3 a
 * recognised site; order drives sorting.
 */
public class UrlSuggestion {
    public int order = 0;
    public int type;
    public String title;
    public String url;

    public UrlSuggestion(int type, String title, String url, int order){
        this.type = type;
        this.title = title;
        this.url = url;
        this.order = order;
        this.detectSite();
    }

    // 识别为站点.
    private void detectSite(){
        if(type == 0 && !TextUtils.isEmpty(title)){
            String host = UrlUtils.getHost(title);
            if(host != null && (host.endsWith(".com")
                    || host.endsWith(".cn")
                    || host.endsWith(".org")
                    || host.endsWith(".net")
                    || host.endsWith(".me")
                    || host.endsWith(".io")
                )){
                // A type-0 title whose host has one of these endings becomes a site entry whose
                // url is that host's home page, e.g. "http://abc.com".
                type = 3;
                url = "http://" + host;
            }
        }
    }
}
