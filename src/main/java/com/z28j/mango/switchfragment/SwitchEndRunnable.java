/*
 * Posted with a delay by FragmentSwitcher; the callback is read when it runs, so one set or
 * cleared in the meantime is the one used.
 */
package com.z28j.mango.switchfragment;

/**
 * Ends a switch once its animation has had its time.
 */
class SwitchEndRunnable implements Runnable {

    final FragmentSwitcher switcher;
    final boolean enter;

    SwitchEndRunnable(FragmentSwitcher switcher, boolean enter) {
        this.switcher = switcher;
        this.enter = enter;
    }

    @Override
    public void run() {
        if (switcher.callback != null) {
            switcher.callback.onSwitchEnd(enter);
        }
    }
}
