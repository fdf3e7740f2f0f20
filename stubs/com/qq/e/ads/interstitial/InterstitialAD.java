/*
 * Stand-in for the Tencent GDT ads SDK interstitial ad (com.qq.e.ads.interstitial.InterstitialAD),
 * written for this project: it fetches nothing and answers every loadAD with "no ad", reporting
 * onNoAD to the listener on the main thread, as the SDK does when no ad is available; show has no
 * ad to show.
 */
package com.qq.e.ads.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAD {

    /** Error code reported when no ad is available to show. */
    public static final int ERROR_NO_AD = 5004;

    private AbstractInterstitialADListener listener;

    /**
     * The arguments are ignored here, while the SDK uses the ids to request the ad.
     */
    public InterstitialAD(Activity activity, String appId, String posId) {
    }

    public void setADListener(AbstractInterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onNoAD(ERROR_NO_AD);
                }
            }
        });
    }

    /** Only an ad that was received can be shown; this stand-in never receives one. */
    public void show() {
        Log.w("InterstitialAD", "show: no ad loaded");
    }
}
