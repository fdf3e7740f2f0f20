/*
 * Receives the Boolean result of the asynchronous cookie removal in WebDataCleaner; handleResult
 * has an empty body, so the result is not used.
 */
package com.quarolix.support;

import android.webkit.ValueCallback;

final class CookieResultCallback implements ValueCallback {
    @Override
    public void onReceiveValue(Object o) {
        handleResult((Boolean) o);
    }

    public void handleResult(Boolean aBoolean) {

    }
}
