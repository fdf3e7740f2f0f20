/*
 * Sets the tab's content view INVISIBLE when its hide animation ends, because a view animation
 * leaves the real visibility unchanged and the content would otherwise be drawn again.
 */
package com.quarolix.browser.webtab;

import android.view.View;
import android.view.animation.Animation;

class WebTabHideAnimationListener implements Animation.AnimationListener {

	final WebTabView tabView;
	
	WebTabHideAnimationListener(WebTabView tabView) {
		this.tabView = tabView;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		tabView.contentView.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

}
