/*
 * Stand-in for the Tencent GDT ads SDK splash listener (com.qq.e.ads.splash.SplashADListener),
 * written for this project: the callbacks a splash ad reports.
 */
package com.qq.e.ads.splash;

public interface SplashADListener {
    void onADDismissed();

    void onNoAD(int errorCode);

    void onADPresent();

    void onADClicked();
}
