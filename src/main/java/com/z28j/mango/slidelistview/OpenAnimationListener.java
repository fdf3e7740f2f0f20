/*
 * Completes opening once the animation ends. It clears animating so touches are handled again and
 * notifies the listener with the menu position. It also widens the shadow to openOffset and aligns
 * it with the row, because openMenu resized it only when the row started left of openOffset.
 */
package com.z28j.mango.slidelistview;

import android.view.animation.Animation;
import android.widget.FrameLayout;

class OpenAnimationListener implements Animation.AnimationListener{
	

	final SweetSlideListView vi;

	OpenAnimationListener(SweetSlideListView vi) {
		this.vi = vi;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		vi.animating = false;
		vi.slidingView.setPressed(false);

		if (vi.menuListener != null) {
			vi.menuListener.onMenuOpened(vi.menuPosition);
		}
		
		if(vi.shadowView != null){
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) vi.shadowView.getLayoutParams();
			params.width = vi.openOffset;
			vi.shadowView.setLayoutParams(params);
			vi.shadowView.setY(vi.slidingView.getY());
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
	
}
