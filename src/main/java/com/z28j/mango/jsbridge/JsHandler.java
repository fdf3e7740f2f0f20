/*
 * Base class for one bridge action: subclasses supply handle and fill allowedHosts, and getKey
 * gives the namespace$method key under which JsRegistry files the handler. isHostAllowed decides
 * whether a page host may invoke it, caching each match in matchedHosts.
 */
package com.z28j.mango.jsbridge;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

public abstract class JsHandler {
    private String namespace = null;
    private String action = null;

    // Filled by subclasses; "*.a.com" allows every host ending in ".a.com".
    protected Set<String> allowedHosts = new HashSet<String>();
    private Set<String> matchedHosts = new HashSet<String>();
    private Set<String> rejectedHosts = new HashSet<String>();

    public JsHandler(String namespace, String action) {
        this.namespace = namespace;
        this.action = action;
    }

    public String getKey() {
        return JsBridge.makeKey(namespace, action);
    }

    public abstract JSONObject handle(Context context, WebView webView, JSONObject option);

    public boolean isHostAllowed(String host) {
        // An empty or null host, which URI.getHost returns for URLs without an authority, is
        // allowed; a host without a dot or containing '*.' is refused.
        if (TextUtils.isEmpty(host)) return true;
        if (!host.contains(".")) return false; // not a valid host
        if (host.contains("*.")) return false; // not a valid

        // 检查白名单
        if (matchedHosts.contains(host)) {
            return true;
        }

        if (rejectedHosts.contains(host)) {
            return false;
        }

        for (String allowedHost : allowedHosts) {
            if (allowedHost.contains("*")) { // 如果 host 里有 通配符，那么
                // substring(1) drops only the first character: *.a.com gives .a.com, which matches
                // x.a.com but not a.com, and a lone * gives an empty tail that allows every host.
                String tail = allowedHost.substring(1);
                if (TextUtils.isEmpty(tail) || host.endsWith(tail)) {
                    matchedHosts.add(host);
                    return true;
                }
            } else {
                if (host.equals(allowedHost)) {
                    matchedHosts.add(host);
                    return true;
                }
            }
        }
        return false;
    }
}
