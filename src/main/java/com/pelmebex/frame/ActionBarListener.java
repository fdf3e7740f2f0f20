/*
 * Callback that the action bar's back button invokes through BackClickListener.
 */
package com.pelmebex.frame;

public interface ActionBarListener {

    void onBack();

}
