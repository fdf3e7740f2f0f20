/*
 * Runnable posted by BannerAdListener that reloads the ad into the listener's own banner view.
 */
package com.quarolix.support;

class BannerRetryTask implements Runnable {

    final BannerAdListener owner;

    BannerRetryTask(BannerAdListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.bannerView.loadAD();
    }
}
