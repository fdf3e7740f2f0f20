/*
 * Forwards back-button clicks to the fragment's listener, which is read at click time; when no
 * listener is set, a click does nothing.
 */
package com.pelmebex.frame;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final ActionBarFragment fragment;

    BackClickListener(ActionBarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.listener != null) {
            fragment.listener.onBack();
        }
    }
}
