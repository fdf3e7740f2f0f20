/*
 * Navigation over one FragmentManager and one BackSwipeLayout: the constructor records the back
 * stack count, listens for back stack changes and hands itself to the container. push adds the
 * page with animations and schedules its end notice. Any pop, by Back or by swipe, reaches
 * onBackStackChanged, which compares counts to spot the pop and schedules that end notice.
 */
package com.z28j.mango.switchfragment;

import android.animation.AnimatorInflater;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;

import com.pelmebex.app.AnimFragmentIds;

/**
 * Shows pages in one container: the root without a back stack entry, each later page on top of
 * the one under it with one back stack entry, so that Back or a swipe on the container pops it.
 */
public class FragmentSwitcher {

    final FragmentManager fragmentManager;
    final BackSwipeLayout container;
    SwitchCallback callback;
    /**
     * Count seen at the last change; a drop below it marks a pop.
     */
    int lastBackStackCount;

    public FragmentSwitcher(FragmentManager fragmentManager, BackSwipeLayout container) {
        this.fragmentManager = fragmentManager;
        this.container = container;
        lastBackStackCount = fragmentManager.getBackStackEntryCount();
        fragmentManager.addOnBackStackChangedListener(new SwitchBackStackListener(this));
        container.setSwitcher(this);
    }

    public void setCallback(SwitchCallback callback) {
        this.callback = callback;
    }

    public void showRoot(Fragment fragment) {
        FragmentTransaction trans = fragmentManager.beginTransaction();
        // No addToBackStack, so the root can never be popped, and canSwipe refuses while only the
        // root is shown.
        trans.add(container.getId(), fragment);
        trans.commit();
    }

    /**
     * The page under stays in place, so a swipe on the new page shows it.
     */
    public void push(Fragment fragment) {
        if (callback != null) {
            callback.onSwitchStart();
        }
        FragmentTransaction trans = fragmentManager.beginTransaction();
        trans.setCustomAnimations(AnimFragmentIds.fragment_open_in, AnimFragmentIds.fragment_open_out,
                AnimFragmentIds.fragment_close_in, AnimFragmentIds.fragment_close_out);
        trans.add(container.getId(), fragment);
        trans.addToBackStack(null);
        trans.commit();
        // The end notice is timed by the animator's declared duration, not by the running
        // animation.
        container.postDelayed(new SwitchEndRunnable(this, true), durationOf(AnimFragmentIds.fragment_open_in));
    }

    /**
     * Pops the top page once a swipe has moved it out.
     */
    void popBySwipe() {
        // Immediate, so the fragment is removed before endSwipe returns.
        fragmentManager.popBackStackImmediate();
    }

    /**
     * Runs on every back stack change, after the fragments moved.
     */
    void onBackStackChanged() {
        int count = fragmentManager.getBackStackEntryCount();
        // Example: going from 2 entries to 1 is a pop; going from 1 to 2 is a push, whose end
        // notice push has already posted.
        boolean pop = count < lastBackStackCount;
        lastBackStackCount = count;
        if (callback != null) {
            callback.onSwitchChanged(pop);
        }
        if (pop) {
            container.postDelayed(new SwitchEndRunnable(this, false), durationOf(AnimFragmentIds.fragment_close_out));
        }
    }

    long durationOf(int animatorId) {
        // Inflates the animator on each call just to read its duration.
        return AnimatorInflater.loadAnimator(container.getContext(), animatorId).getDuration();
    }
}
