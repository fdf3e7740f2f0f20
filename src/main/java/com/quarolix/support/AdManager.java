/*
 * Decides whether and when to show ads and builds the ad views. Both entry points first load a
 * shared AdConfig through getAdConfig, which parses online config once and keeps the result for
 * the process. Interstitial and banner requests are spaced by lastInterstitialShowTime and
 * lastBannerShowTime. InterstitialAdListener and BannerAdListener write these timestamps when an
 * ad actually arrives, not when it is requested, so a request that brings no ad leaves the next
 * one unblocked.
 */
package com.quarolix.support;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.quarolix.gson.model.AdConfig;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.z28j.mango.util.EventReporter;

public class AdManager {


    private static AdConfig adConfig = null;

    /**
     * Parses the "adconfig" online parameter on the first call and caches it. An empty value, a
     * null context or a parse failure yields a default AdConfig, so the method never returns null
     * and later calls never re-read the parameter.
     */
    public static AdConfig getAdConfig(Context context) {
        if (adConfig == null) {
            if (context != null) {
                try {
                    String adconfigConfig = OnlineConfigAgent.getInstance().getConfigParams(context.getApplicationContext(), "adconfig");
                    Gson gson = new Gson();
                    if (!TextUtils.isEmpty(adconfigConfig)) {
                        adConfig = gson.fromJson(adconfigConfig, AdConfig.class);
                    }
                } catch (Exception ignored) {
                }
            }
            if (adConfig == null) {
                adConfig = new AdConfig();
            }
        }
        return adConfig;
    }

    static long lastInterstitialShowTime = 0;

    /**
     * Starts loading an interstitial when the config allows it and the gap since the last received
     * interstitial has reached minAdSpaceTime; the listener shows the ad once it loads.
     */
    public static void showInterstitialAd(Activity activity) {
        String APPWallPosID = "YOUR_GDT_APPWALL_POS_ID";
        long minAdSpaceTimeMillis = 120000;
        adConfig = getAdConfig(activity);
        if (adConfig != null) {
            if (!adConfig.isWdAdShow) {
                return;
            }
            // The configured interval replaces the local default whenever a config is present.
            minAdSpaceTimeMillis = adConfig.minAdSpaceTime;
            if (!TextUtils.isEmpty(adConfig.WD_GDT_APPWallPosID)) {
                APPWallPosID = adConfig.WD_GDT_APPWallPosID;
            }
        }

        // The first call only starts the clock, half an interval in the past
        if (lastInterstitialShowTime == 0) {
            // With an interval of 120000 ms the clock is set 60000 ms back, so the first ad can
            // load 60 s after this first call instead of a full interval later; this call itself
            // loads nothing.
            lastInterstitialShowTime = System.currentTimeMillis() - minAdSpaceTimeMillis / 2;
        } else if (System.currentTimeMillis() - lastInterstitialShowTime >= minAdSpaceTimeMillis) {
            InterstitialAD iad = new InterstitialAD(activity, "YOUR_GDT_APP_ID", APPWallPosID);
            iad.setADListener(new InterstitialAdListener(iad));
            iad.loadAD();
            EventReporter.withName("ShowGridAD").withParam("action", "display").report();
        }
    }

    static long lastBannerShowTime = 0;

    /**
     * Returns a banner wrapped in a FrameLayout, or null when the activity is null, the config
     * disables read ads, or the last banner arrived less than minReadAdSpaceTime ago.
     */
    public static View createReadBarBanner(Activity activity) {
        if (activity == null) {
            return null;
        }
        String READBAR_PosID = "YOUR_GDT_READBAR_POS_ID";
        long minAdSpaceTimeMillis = 0;
        adConfig = getAdConfig(activity);
        if (adConfig != null) {
            if (!adConfig.isReadAdShow) {
                return null;
            }
            minAdSpaceTimeMillis = adConfig.minReadAdSpaceTime;
            if (!TextUtils.isEmpty(adConfig.WD_GDT_READBAR_PosID)) {
                READBAR_PosID = adConfig.WD_GDT_READBAR_PosID;
            }
        }

        // lastBannerShowTime starts at 0, so the first request always passes this check.
        if (System.currentTimeMillis() - lastBannerShowTime < minAdSpaceTimeMillis) {
            return null;
        }
        BannerView bv = new BannerView(activity, ADSize.BANNER, "YOUR_GDT_APP_ID", READBAR_PosID);
        bv.setRefresh(30);
        bv.setADListener(new BannerAdListener(bv));
        bv.loadAD();

        EventReporter.withName("ShowReadBarnnerAD").withParam("action", "display").report();

        // The wrapper lets the banner fill the width while taking only its own height.
        FrameLayout fl = new FrameLayout(activity);
        fl.addView(bv, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        return fl;
    }

}
