package com.pelmebex.frame;

import com.z28j.mango.switchfragment.SwitchCallback;

import java.util.EmptyStackException;

/**
 * Tells the new top page it is shown once a switch finishes.
 */
class SwitchListener implements SwitchCallback {
    final FrameActivity activity;

    SwitchListener(FrameActivity frameActivity) {
        activity = frameActivity;
    }

    @Override
    public void onSwitchStart() {
    }

    /**
     * Only enter switches are handled. With a page over the root, the new top reruns restoreTitle,
     * so its own title stays in the action bar. An empty stack throws from peek and nothing
     * happens.
     */
    @Override
    public void onSwitchEnd(boolean enter) {
        if (enter) {
            try {
                PageFragment page = activity.pageStack.peek();
                page.onPageShown();
                if (activity.pageStack.size() >= 2) {
                    PageFragment lastPage = activity.pageStack
                            .get(activity.pageStack.size() - 1);
                    lastPage.restoreTitle();
                }
            } catch (EmptyStackException e) {
                // do nothing
            }
        }
    }

    @Override
    public void onSwitchChanged(boolean pop) {
    }
}
