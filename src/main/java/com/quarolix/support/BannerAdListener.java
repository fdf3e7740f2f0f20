/*
 * Reacts to read-bar banner load results. A received banner stamps AdManager.lastBannerShowTime,
 * which spaces later createReadBarBanner calls, and error code 501 schedules a reload through
 * BannerRetryTask on the banner view.
 */
package com.quarolix.support;

import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.z28j.mango.util.EventReporter;

final class BannerAdListener extends AbstractBannerADListener {

    final BannerView bannerView;

    BannerAdListener(BannerView bannerView) {
        super();
        this.bannerView = bannerView;
    }

    @Override
    public void onADReceiv() {
        // Reports the seconds since the previous received banner before the timestamp is
        // overwritten.
        EventReporter.withName("ShowReadBarnnerAD").withParam("action", "onADReceive")
                .withParam("space_time_s", String.valueOf((System.currentTimeMillis() - AdManager.lastBannerShowTime) / 1000)).report();
        AdManager.lastBannerShowTime = System.currentTimeMillis();
    }

    @Override
    public void onNoAD(int errorCode) {
        // Error code 501: retry loading shortly afterwards
        if (errorCode == 501) {
            // Each 501 schedules another reload, so retries repeat every 500 ms while that code
            // keeps coming back.
            bannerView.postDelayed(new BannerRetryTask(this), 500);
        }
        EventReporter.withName("ShowReadBarnnerAD").withParam("action", "onNoAD").withParam("code", "" + errorCode).report();
    }
}
