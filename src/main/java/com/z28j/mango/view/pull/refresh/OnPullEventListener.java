/*
 * PullToRefreshBase calls it at the end of every setState, passing the new state and currentMode
 * as the direction.
 */
package com.z28j.mango.view.pull.refresh;

import android.view.View;

/**
 * Called on every change of pull state, with the end being pulled.
 */
public interface OnPullEventListener<V extends View> {
	void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
}
