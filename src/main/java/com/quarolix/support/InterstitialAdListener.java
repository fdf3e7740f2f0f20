/*
 * Shows an interstitial as soon as it has loaded and stamps AdManager.lastInterstitialShowTime,
 * which spaces later showInterstitialAd calls.
 */
package com.quarolix.support;

import com.qq.e.ads.interstitial.AbstractInterstitialADListener;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.z28j.mango.util.EventReporter;

final class InterstitialAdListener extends AbstractInterstitialADListener {

    final InterstitialAD interstitialAd;

    InterstitialAdListener(InterstitialAD interstitialAd) {
        super();
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void onADReceive() {
        interstitialAd.show();

        // The reported gap is measured before the stamp is updated; on the first ad it includes
        // the half-interval offset set in AdManager.
        EventReporter.withName("ShowGridAD").withParam("action", "onADReceive").withParam("space_time_s", String.valueOf((System.currentTimeMillis() - AdManager.lastInterstitialShowTime) / 1000)).report();

        AdManager.lastInterstitialShowTime = System.currentTimeMillis();
    }

    @Override
    public void onNoAD(int errorCode) {
        // Only reports the failure; no reload is scheduled, unlike the banner's handling of code
        // 501.
        EventReporter.withName("ShowGridAD").withParam("action", "onNoAD").withParam("code", "" + errorCode).report();
    }
}
