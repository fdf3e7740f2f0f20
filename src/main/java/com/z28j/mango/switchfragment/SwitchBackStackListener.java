/*
 * Registered by the FragmentSwitcher constructor; forwards every back stack change to that
 * switcher.
 */
package com.z28j.mango.switchfragment;

import android.app.FragmentManager;

class SwitchBackStackListener implements FragmentManager.OnBackStackChangedListener {

    final FragmentSwitcher switcher;

    SwitchBackStackListener(FragmentSwitcher switcher) {
        this.switcher = switcher;
    }

    @Override
    public void onBackStackChanged() {
        switcher.onBackStackChanged();
    }
}
