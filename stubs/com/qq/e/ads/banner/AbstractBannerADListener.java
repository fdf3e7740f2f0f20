/*
 * Stand-in for the Tencent GDT ads SDK banner listener (com.qq.e.ads.banner.AbstractBannerADListener),
 * written for this project: the callbacks a banner reports, under the SDK's own names
 * (onADReceiv is spelled so in the SDK).
 */
package com.qq.e.ads.banner;

public abstract class AbstractBannerADListener {

    public abstract void onADReceiv();

    public abstract void onNoAD(int errorCode);
}
