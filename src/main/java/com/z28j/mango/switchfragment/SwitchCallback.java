/*
 * Implemented by the host; called on the UI thread by FragmentSwitcher and BackSwipeLayout.
 */
package com.z28j.mango.switchfragment;

/**
 * Told of page switches: a push or a pop starts, the back stack changes, and the switch ends.
 */
public interface SwitchCallback {
    void onSwitchStart();

    /**
     * enter is true when a pushed page finished coming in, false when a popped page left.
     */
    void onSwitchEnd(boolean enter);

    /**
     * pop is true when the back stack shrank.
     */
    void onSwitchChanged(boolean pop);
}
