/*
 * Stand-in for the Tencent GDT ads SDK banner size (com.qq.e.ads.banner.ADSize), written for this
 * project: the banner size a BannerView is made with.
 */
package com.qq.e.ads.banner;

public enum ADSize {
    BANNER
}
