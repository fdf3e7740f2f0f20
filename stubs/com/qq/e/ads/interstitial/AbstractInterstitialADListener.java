/*
 * Stand-in for the Tencent GDT ads SDK interstitial listener
 * (com.qq.e.ads.interstitial.AbstractInterstitialADListener), written for this project: the
 * callbacks an interstitial ad reports.
 */
package com.qq.e.ads.interstitial;

public abstract class AbstractInterstitialADListener {

    public abstract void onADReceive();

    public abstract void onNoAD(int errorCode);
}
