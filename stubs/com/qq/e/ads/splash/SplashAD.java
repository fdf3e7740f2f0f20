/*
 * Stand-in for the Tencent GDT ads SDK splash ad (com.qq.e.ads.splash.SplashAD), written for this
 * project: it fetches nothing and always answers "no ad", reporting onNoAD to the listener on the
 * main thread, as the SDK does when no ad is available.
 */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class SplashAD {

    /** Error code reported when no ad is available to show. */
    public static final int ERROR_NO_AD = 5004;

    /**
     * Ignores the container, the ids and fetchDelay, while the SDK fetches a splash into the
     * container.
     */
    public SplashAD(Activity activity, ViewGroup container, String appId, String posId,
            final SplashADListener listener, int fetchDelay) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onNoAD(ERROR_NO_AD);
            }
        });
    }
}
