/*
 * Finishes closing the menu. It detaches the menu and shadow views, clears the open and animating
 * flags, and restores the row's rest background. It then notifies the listener with the old
 * position before resetting it to -1.
 */
package com.z28j.mango.slidelistview;

class CloseFinishRunnable implements Runnable {
	final CloseAnimationListener vi;

	CloseFinishRunnable(CloseAnimationListener pvi) {
		vi = pvi;
	}

	@Override
	public void run() {
		vi.vi.removeView(vi.vi.menuView);

		if(vi.vi.shadowView != null){
			vi.vi.removeView(vi.vi.shadowView);
		}
		
		vi.vi.menuOpen = false;
		vi.vi.animating = false;
		
		if(vi.vi.restBackgroundRes > 0){
			vi.vi.slidingView.setBackgroundResource(vi.vi.restBackgroundRes);
		}
		vi.vi.slidingView = null;
		
		if (vi.vi.menuListener != null) {
			vi.vi.menuListener.onMenuClosed(vi.vi.menuPosition);
		}
		vi.vi.menuPosition = -1;
		
		vi.vi.listView.setPressed(false);
	}
}
