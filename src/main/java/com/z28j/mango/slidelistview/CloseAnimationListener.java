/*
 * When the close animation ends, posts a CloseFinishRunnable to the SweetSlideListView, so the
 * menu teardown runs in a later message-queue pass; start and repeat events are ignored.
 */
package com.z28j.mango.slidelistview;

import android.view.animation.Animation;

class CloseAnimationListener implements Animation.AnimationListener {
	final SweetSlideListView vi;

	CloseAnimationListener(SweetSlideListView vi) {
		this.vi = vi;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		vi.post(new CloseFinishRunnable(this));
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
