/*
 * Stand-in for the Tencent GDT ads SDK banner view (com.qq.e.ads.banner.BannerView), written for
 * this project: it fetches nothing and answers every loadAD with "no ad", reporting onNoAD to the
 * listener on the main thread, as the SDK does when no ad is available. The view stays empty.
 */
package com.qq.e.ads.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class BannerView extends FrameLayout {

    /** Error code reported when no ad is available to show. */
    public static final int ERROR_NO_AD = 5004;

    private AbstractBannerADListener listener;
    private int refreshSeconds;

    /**
     * The size, app id and position id are ignored here, while the SDK uses them to request a
     * banner.
     */
    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
    }

    /** Seconds between refreshes of a shown banner; as none is ever shown, none is refreshed. */
    public void setRefresh(int seconds) {
        refreshSeconds = seconds;
    }

    public void setADListener(AbstractBannerADListener listener) {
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
}
