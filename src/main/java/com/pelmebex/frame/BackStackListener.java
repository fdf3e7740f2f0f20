/*
 * Pops the activity's page stack whenever the fragment back stack shrinks, whether from popPage or
 * elsewhere. After each pop it dismisses the progress indicator and resyncs the title, action bar
 * setup and right icon from the new top page.
 */
package com.pelmebex.frame;

import android.app.FragmentManager;

import java.util.EmptyStackException;

class BackStackListener implements
        FragmentManager.OnBackStackChangedListener {
    final FrameActivity activity;

    BackStackListener(FrameActivity frameActivity) {
        activity = frameActivity;
    }

    @Override
    public void onBackStackChanged() {
        if (activity.fragmentManager.getBackStackEntryCount() < activity.lastBackStackCount) {
            try {
                // do a manual pop
                activity.actionBarFragment.dismissProgress(false);
                activity.pageStack.pop();
                // sync title
                if (!activity.pageStack.empty()) {
                    PageFragment topPage = activity.pageStack.peek();
                    activity.setTitle(topPage.getTitle());
                    topPage.setupActionBar();
                    activity.actionBarFragment.setRightIcon(topPage.getActionItem());
                }
            } catch (EmptyStackException e) {
                // ignored
            } catch (Exception ignored) {
                // ignored
            }
        }
        // The count is recorded on pushes too. For example, with last at 1, a push to 2 and then a
        // pop back to 1 would not compare below a stale 1.
        activity.lastBackStackCount = activity.fragmentManager.getBackStackEntryCount();
    }
}
