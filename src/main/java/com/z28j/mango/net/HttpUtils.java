/*
 * Blocking HTTP GET helper: get builds the query string, opens the connection with fixed timeouts,
 * reads the whole body into memory and decodes it. Every failure, a status other than 200
 * included, ends in null instead of an exception.
 */
package com.z28j.mango.net;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpUtils {

    /**
     * Milliseconds, used for both the connect and the read timeout.
     */
    private static final int TIMEOUT = 10000;

    /**
     * GETs the url with the params added to its query, encoded in requestCharset, and returns the
     * body decoded with responseCharset; null when the request fails.
     */
    public static String get(String url, Map<String, String> params, String requestCharset, String responseCharset) {
        HttpURLConnection conn = null;
        try {
            StringBuilder sb = new StringBuilder(url);
            if (params != null && !params.isEmpty()) {
                // Example: a url without '?' and params a=1, b=2 gives url?a=1&b=2; a url already
                // holding '?' gets &a=1&b=2 appended.
                char sep = url.indexOf('?') < 0 ? '?' : '&';
                for (Map.Entry<String, String> e : params.entrySet()) {
                    // A null value is sent as an empty one, giving key= in the query.
                    sb.append(sep).append(URLEncoder.encode(e.getKey(), requestCharset))
                            .append('=').append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), requestCharset));
                    sep = '&';
                }
            }
            conn = (HttpURLConnection) new URL(sb.toString()).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            // Any other status, 204 included, returns null without reading the body.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toString(responseCharset);
        } catch (Exception e) {
            return null;
        } finally {
            // Runs on every path, the early null returns included.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
