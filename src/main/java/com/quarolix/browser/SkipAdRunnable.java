/*
 * Delayed task posted for the launch ad's stay time; when it runs, the launcher goes home.
 */
package com.quarolix.browser;

class SkipAdRunnable implements Runnable {
    final LuancherActivity activity;

    SkipAdRunnable(LuancherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onSkipAd(null);
    }
}
