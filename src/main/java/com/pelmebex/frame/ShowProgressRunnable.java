/*
 * Finishes the bar for dismissProgress(true). Every 20 ms it adds 12 to the shown progress, and at
 * 235.2 or more it sets 240 and calls dismissProgress(false) to fade out. A changed token or a
 * collected fragment ends the chain.
 */
package com.pelmebex.frame;

import java.lang.ref.WeakReference;

class ShowProgressRunnable implements Runnable {
    private long token;
    private WeakReference<ActionBarFragment> fragmentRef;

    public ShowProgressRunnable(long token, ActionBarFragment fragment) {
        this.token = token;
        this.fragmentRef = new WeakReference<ActionBarFragment>(fragment);
    }

    @Override
    public void run() {
        ActionBarFragment fragment = fragmentRef.get();
        if (fragment == null) return;
        if (token != fragment.token) return;

        int progress = fragment.progressBar.getProgress() + 12;
        if (progress >= 235.2) {
            // 把进度条走完
            fragment.progressBar.setProgress(240);
            fragment.dismissProgress(false);
        } else {
            fragment.progressBar.setProgress(progress);
            fragment.progressBar.postDelayed(new ShowProgressRunnable(token, fragment), 20);
        }

    }
}
