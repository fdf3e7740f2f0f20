/*
 * Splash ad timeout; it goes home only if the splash ad has not presented yet.
 */
package com.quarolix.browser;

class SplashTimeoutRunnable implements Runnable {
    final LuancherActivity activity;

    SplashTimeoutRunnable(LuancherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.adPresented) {
            activity.goHome();
        }
    }
}
