/*
 * Forwards control bar events to the owning HomeFragment. Navigation buttons first collapse the
 * overlay and bars, and menu open and close toggle the overlay and toolbar. The ad-block button
 * enters ad-mark mode, or asks first with a dialog when ad blocking is off.
 */
package com.quarolix.browser;

import com.quarolix.browser.adblock.AdBlockManager;
import com.quarolix.browser.controlbar.ControlBarListener;
import com.z28j.mango.theme.ThemeManager;
import com.z28j.mango.view.dialog.AlertDialog;

class ControlBarHandler implements ControlBarListener {

	final HomeFragment owner;

	ControlBarHandler(HomeFragment homeFragment) {
		this.owner = homeFragment;
	}

	@Override
	public void onTabsClick() {
		// The tint is reset to the theme's primary colour only when collapsePanel returns true.
		if (owner.tabPanel != null && owner.tabPanel.collapsePanel()) {
			owner.applyTint(ThemeManager.getInstance().getPrimaryColor());
		}
    }

	@Override
	public void onHomeClick() {
		owner.collapseBar();
		owner.goHome(); };


	@Override
	public void onBackClick() {
		owner.collapseBar();
		owner.goBack(); }


	@Override
	public void onForwardClick() {
		owner.collapseBar();
		owner.goForward(); }


	@Override
	public void onMenuOpen() {
		owner.showOverlay();
		owner.navController.showToolbar(); }


	@Override
	public void onMenuClose() {
		// The overlay is left in place while the nav bar still shows.
		if (!owner.navController.isNavBarShowing()) {
			owner.hideOverlay();
		}
		owner.navController.hideToolbar(); }


	@Override
	public void onBookmarkClick() {
		owner.collapseBar();
		owner.navController.bookmarkCurrentPage(); }

	@Override
	public void onAdBlockClick() {

		boolean isAdblockOpen = AdBlockManager.getInstance().isEnabled();

		// Only the confirm button, through ConfirmClickListener, turns ad blocking on and goes on
		// to ad-mark mode.
		if (isAdblockOpen == false) {

			AlertDialog alertDialog = new AlertDialog(owner.getActivity());
			alertDialog.setMessageText("广告拦截功能尚未开始，是否开启？");
			alertDialog.setNegativeButton(owner.getString(R.string.fp),
					new AdBlockCancelClickListener(this, alertDialog));

			alertDialog.setPositiveButton(owner.getString(R.string.g8),
					new ConfirmClickListener(this, alertDialog));

			alertDialog.show();
		} else {
			owner.enterAdMarkMode();
		}
	}
}
