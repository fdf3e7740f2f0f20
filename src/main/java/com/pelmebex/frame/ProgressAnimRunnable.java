/*
 * One tick of the creeping progress animation, posted on the bar; each tick schedules a fresh copy
 * of itself. It holds the fragment weakly and stops when the fragment is gone, the token has
 * changed or loading is false.
 */
package com.pelmebex.frame;

import android.view.View;
import android.view.animation.AlphaAnimation;

import java.lang.ref.WeakReference;

class ProgressAnimRunnable implements Runnable {
    private long token;
    private WeakReference<ActionBarFragment> fragmentRef;

    public ProgressAnimRunnable(long token, ActionBarFragment fragment) {
        this.token = token;
        this.fragmentRef = new WeakReference<ActionBarFragment>(fragment);
    }

    @Override
    public void run() {
        ActionBarFragment fragment = fragmentRef.get();
        if (fragment == null) return;
        if (token != fragment.token) return;
        if (!fragment.loading) return;

        if (fragment.progressBar.getVisibility() != View.VISIBLE) {
            AlphaAnimation fadeIn = new AlphaAnimation(0.f, 1.f);
            fadeIn.setDuration(200);
            fragment.progressBar.setVisibility(View.VISIBLE);
            fragment.progressBar.startAnimation(fadeIn);
        }

        // Each tick moves 1% of the remaining distance: 0 to 2.4, then 4.776, slowing as it nears
        // 240.
        fragment.progress += (240.f - fragment.progress) * 0.01;
        fragment.progressBar.setProgress((int) fragment.progress);

        // The chain ends at 95%, that is 228 of 240, after about 300 ticks; the delay grows from
        // 16 ms at 0 to about 73 ms near the end.
        if (fragment.progress / 240.f < 0.95) {
            fragment.progressBar.postDelayed(new ProgressAnimRunnable(token, fragment), (long) (16+fragment.progress*60/240.f));
        }
    }
}
