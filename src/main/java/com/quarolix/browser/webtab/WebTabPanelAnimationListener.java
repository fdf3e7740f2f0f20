/*
 * Runs when the panel's animation ends: it re-enables the browser only if the panel animated,
 * selects the last tab, hides the tab container, and restores the container's alpha when the panel
 * did not animate.
 */
package com.quarolix.browser.webtab;

import android.view.View;
import android.view.animation.Animation;

class WebTabPanelAnimationListener implements Animation.AnimationListener {

	final WebTabPanel panel;
	final boolean animate;
	
	WebTabPanelAnimationListener(WebTabPanel panel, boolean animate) {
		this.panel = panel;
		this.animate = animate;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if(animate)
			panel.browser.setEnabled(true);
		
		panel.tabContainer.selectLastTab();
		panel.tabContainer.setVisibility(View.GONE);
		
		if(!animate) {
			panel.tabContainer.setAlpha(1);
		}
		
		panel.setBackgroundColor(android.graphics.Color.TRANSPARENT);
		// ready is set last, after the container is hidden, the alpha is reset and the background
		// is cleared.
		panel.ready = true;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

}
