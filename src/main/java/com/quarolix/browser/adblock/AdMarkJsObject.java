/*
 * Object exposed to page JavaScript; its annotated methods pass element-block reports and the
 * bounds of touched elements to a PropertySink.
 */
package com.quarolix.browser.adblock;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

public class AdMarkJsObject {
    public PropertySink listener;

    public AdMarkJsObject(PropertySink listener) {
        this.listener = listener;
    }
    /**第一个参数为选择器selector，第二个参数为屏蔽了几个元素！*/
    @SuppressWarnings("unused")
    @JavascriptInterface
    public void onBlock(String selector, int count) {
        // Selector and count pass through unchecked; unlike onTouchStart, an empty selector is not
        // filtered out.
        listener.setIntValue(selector, count);
    }

    /**第一个参数为选择器selector，第二到第五个参数分别为元素的左，上，右，下！*/
    @SuppressWarnings("unused")
    @JavascriptInterface
    public void onTouchStart(String selector, float left, float top, float right, float bottom) {
        // Touches with an empty selector are dropped.
        if (!TextUtils.isEmpty(selector)) {
            listener.setBounds(selector, left, top, right, bottom);
        }
    }

}
