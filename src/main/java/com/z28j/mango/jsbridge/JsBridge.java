package com.z28j.mango.jsbridge;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URI;
import java.net.URLDecoder;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理在 WebView 的JS回调
 *
 * jsbridge://service/method?args={}&callback=callback1
 *
 *  - callback: javascript:(callback)(result);
 *  - args 为JSON
 */
public class JsBridge {

    private WeakReference<Context> contextRef;
    private WeakReference<WebView> webViewRef;
    private JsRegistry registry = new JsRegistry();

    public JsBridge(Context context, WebView webView) {
        contextRef = new WeakReference<Context>(context);
        webViewRef = new WeakReference<WebView>(webView);
    }

    /**
     * Joins namespace and method with '$', so app and share give app$share. An empty part or a '$'
     * in either yields null, which register and dispatch both treat as a rejection.
     */
    public static String makeKey(String namespace, String method) {
        if (TextUtils.isEmpty(namespace) ||
                TextUtils.isEmpty(method) ||
                namespace.contains("$") ||
                method.contains("$")) {
            return null;
        }
        StringBuilder key = new StringBuilder();
        key.append(namespace).append("$").append(method);
        return key.toString();
    }

    /**
     * The result JSON is placed in a JavaScript string literal by doubling backslashes first and
     * escaping quotes second, so the added backslashes are not doubled again. For example,
     * callback cb1 with {"ok":true} loads javascript:(cb1)(JSON.parse("{\"ok\":true}")); and a
     * null result passes null.
     */
    public void invokeCallback(String callback, JSONObject result){
        if (TextUtils.isEmpty(callback)) return ;

        WebView webView = this.webViewRef.get();
        if (webView == null) return;
        String url;
        if (result != null)
            url = String.format("javascript:(%s)(JSON.parse(\"%s\"));", callback,
                    result.toString().replace("\\", "\\\\").replace("\"", "\\\""));
        else
            url = String.format("javascript:(%s)(null);", callback);
        webView.loadUrl(url);
    }

    public boolean register(JsHandler handler) {
        return registry.register(handler);
    }

    public boolean dispatch(String url) {
        WebView webView = this.webViewRef.get();
        if (webView == null) return false;if (TextUtils.isEmpty(url)) return false;
        if (!url.startsWith("jsbridge://")) return false;

        try {
            URI uri = URI.create(url);
            String namespace = uri.getHost();
            String method = uri.getPath();
            if (TextUtils.isEmpty(method) || !method.startsWith("/")) return false;
            method = method.substring(1);
            JSONObject option = null;
            String callback = null;
            String query = uri.getQuery();
            if (!TextUtils.isEmpty(query)) {
                String[] fields = query.split("&");
                if (fields != null && fields.length > 0) {
                    for (String field : fields) {
                        int index = field.indexOf("=");
                        // Fields without '=' are skipped. For a repeated key the last usable value
                        // wins, while a value of null or args that fail to parse as JSON leave the
                        // earlier option or callback in place.
                        if (index < 0) continue;
                        String key = field.substring(0, index);
                        if (key.equals("args")) {
                            String value= field.substring(index+1);
                            try {
                                value = URLDecoder.decode(value, "utf-8");
                            } catch (UnsupportedEncodingException e) {
                                continue;
                            }
                            if (value != null && !value.equals("null")) {
                                try {
                                    option = new JSONObject(value);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if (key.equals("callback")) {
                            String value= field.substring(index+1);
                            try {
                                value = URLDecoder.decode(value, "utf-8");
                            } catch (UnsupportedEncodingException e) {
                                continue;
                            }
                            if (value != null && !value.equals("null")) {
                                callback = value;
                            }
                        }
                    }
                }
            }
            String key = makeKey(namespace, method);
            if (TextUtils.isEmpty(key)) return false;
            Set<JsHandler> handlers = registry.getHandlers(key);
            // A key with no registered handler set means false.
            if (handlers == null) return false;

            // The host check uses the page currently loaded in the WebView, not the bridge URL; an
            // empty page URL means false.
            String pageUrl = webView.getUrl();
            if (TextUtils.isEmpty(pageUrl)) return false;

            uri = URI.create(pageUrl);
            if (uri == null) return false;
            String host = uri.getHost();

            // Every allowed handler runs and each result triggers the callback, so two handlers
            // produce two callback calls. true is returned once a handler set exists, even if no
            // handler passes the host check, while an exception from a handler makes the result
            // false.
            for (JsHandler handler: handlers) {
                if (handler.isHostAllowed(host)) {
                    // The context passed here is null if it has been collected.
                    JSONObject result = handler.handle(this.contextRef.get(), webView, option);
                    invokeCallback(callback, result);
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public void unregister(JsHandler handler) {
        registry.unregister(handler);
    }
}
