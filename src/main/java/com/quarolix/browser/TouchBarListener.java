/*
 * Touch handler for the overlay HomeFragment shows: a press down collapses the overlay and bars,
 * and every event is consumed.
 */
package com.quarolix.browser;

import android.view.MotionEvent;
import android.view.View;

class TouchBarListener implements View.OnTouchListener {

	final HomeFragment owner;

	TouchBarListener(HomeFragment homeFragment) {
		this.owner = homeFragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		// 一直返回true，不然后面无法响应了
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			owner.collapseBar();
			break;
		}
		default:
			break;
		}
		return true;
	}
}
