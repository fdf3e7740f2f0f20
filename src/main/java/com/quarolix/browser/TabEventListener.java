/*
 * Relays web tab panel events to the owning HomeFragment. Progress, favicon, URL, page-start and
 * history events reach the nav bar only while the panel can go back, while title and page-finish
 * events always reach it. Edit mode and tab-switcher events hide or restore the nav bar and swap
 * the control bar's buttons. A file-chooser request stores its callback on the fragment, which
 * answers it in onActivityResult.
 */
package com.quarolix.browser;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.MotionEvent;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import com.quarolix.browser.webtab.WebTabEventListener;
import com.quarolix.settings.BrowserSettings;
import com.quarolix.support.WebDataCleaner;
import com.z28j.mango.event.EventBus;
import com.pelmebex.frame.FrameActivity;
import com.z28j.mango.theme.ThemeManager;
import com.z28j.mango.util.DimHelper;
import com.z28j.mango.util.ToastUtil;
import com.z28j.mango.util.ViewAnimator;

class TabEventListener implements WebTabEventListener {

	final HomeFragment owner;

	TabEventListener(HomeFragment homeFragment) {
		this.owner = homeFragment;
	}

	@Override
	public void onNavigationChanged() {
		owner.updateNavButtons();
	}

	@Override
	public void onProgressChanged(int newProgress) {
		if (owner.tabPanel != null && owner.tabPanel.canGoBack()) {
			owner.navBar.onProgressChanged(newProgress);
		}
		if (owner.navController != null) {
			owner.navController.setProgress(newProgress);
		}
	}

	@Override
	public void onErrorReceived(int errorCode, String description,
			String failingUrl) {
		if (owner.tabPanel != null && owner.tabPanel.canGoBack()) {
			owner.navBar.onNewUrl(errorCode, description, failingUrl);
		}
		if (owner.navController != null) {
			// A load error sets the toolbar progress back to 0 instead of leaving it part-way.
			owner.navController.setProgress(0);
		}
	}

	@Override
	public void onTitleChanged(long tabNumber, String title) {

		// Unlike most page events, this reaches the nav bar without the canGoBack check, and
		// tabNumber is not used.
		owner.navBar.setTitle(title);

	}

	@Override
	public void onFaviconChanged(Bitmap bitmap) {
		if (owner.tabPanel != null && owner.tabPanel.canGoBack()) {
			owner.navBar.onIconReceived(bitmap);
		}
	}

	@Override
	public void onUserInteraction(MotionEvent event) {
		// Any touch on the page dismisses an open nav bar and the control bar menu.
		if (owner.navController.isNavBarShowing()) {
			owner.navController.hideNavBar();
		}
		if (owner.navController.isToolbarShowing()) {
			owner.controlBar.closeMenu();
		}
	}

	@Override
	public void onUrlChanged(String url) {
		if (owner.tabPanel != null && owner.tabPanel.canGoBack()) {
			owner.navBar.onTitleReceived(url);
		}
	}

	@Override
	public void onPageStarted(String url, Bitmap favicon, String title) {
		if (owner.tabPanel != null && owner.tabPanel.canGoBack()) {
			owner.navBar.onPageStarted(url, favicon, title);
		}
	}

	@Override
	public void onPageFinished(String url, String title) {
		// There is no null check here, so navBar must already exist; loadItems creates it before
		// it sets this listener on the panel.
		owner.navBar.onLoadUrl(url, title);
		if (owner.navController.isToolbarShowing()) {
			owner.controlBar.closeMenu();
		}

	}

	@Override
	public void loadUrl(String url, boolean newTab) {
		owner.openUrl(url, newTab);
	}

	@Override
	public void openFileChooser(ValueCallback<Uri[]> filePathCallback,
			WebChromeClient.FileChooserParams params) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// The callback is stored before the intent starts so that
			// HomeFragment.onActivityResult can answer it for request code 258; the catch clears
			// it again.
			owner.multiFileCallback = filePathCallback;
			try {
				Intent intent = params.createIntent();
				owner.startActivityForResult(intent,
						258);
			} catch (Exception ex) {
				// Shown when creating or starting the chooser intent throws, e.g. when no app
				// handles it. The page gets no file and may ask again.
				owner.multiFileCallback = null;
				filePathCallback.onReceiveValue(null);
				ToastUtil.showToast(R.string.g9);
			}
		}
	}

	@Override
	public void setLoading(boolean loading) {
		owner.navBar.setLoading(loading);

	}

	@Override
	public void onEditModeStarted() {
		if (owner.navController.isToolbarShowing()) {
			owner.controlBar.closeMenu();
		}
		if (owner.navController.isNavBarShowing()) {
			owner.navController.hideNavBar();
		}
		// The nav bar is titled and faded out for as long as edit mode lasts; onEditModeEnded
		// fades it back and restores the control bar buttons.
		owner.navBar.setTitle(R.string.gt);
		ViewAnimator.animateVisibility(owner.navBar, false);

		// Only the second button is given, and its ReloadClickListener ends edit mode through the
		// tab panel.
		owner.controlBar.showActionButtons(null, null, owner.getString(R.string.fs),
                new ReloadClickListener(this));

	}

	@Override
	public void onHistoryUpdated(String url, String title) {
		if (owner.tabPanel != null && owner.tabPanel.canGoBack()) {
			owner.navBar.onPageFinished(url, title);
		}
	}

	@Override
	public void onTintChanged(int color) {
		owner.applyTint(color);
	}

	@Override
	public void onEditModeEnded() {
		ViewAnimator.animateVisibility(owner.navBar, true);
		owner.navBar.setAlpha(1.0f);
		owner.controlBar.restoreButtons();
	}

	@Override
	public void onTabsHidden() {
		owner.navController.showBars();
		ViewAnimator.animateVisibility(owner.navBar, true);
	}

	@Override
	public void onTabsShown() {
		// Opening the tab switcher first collapses any overlay, then hides the bars and the nav
		// bar; onTabsHidden shows them again.
		owner.collapseBar();
		owner.navController.hideBars();
		ViewAnimator.animateVisibility(owner.navBar, false);
	}

	@Override
	public void onPullGesture() {
		// The gesture acts only when it is enabled, and the stored index picks the action. For
		// example, index 2 flips night mode and sets the host's dim to 0.2 in night mode or 0.6
		// otherwise, then re-tints and reruns onResume.
		boolean menuEnable = BrowserSettings.isUseHomePullGesture();
		if (menuEnable) {
			switch (BrowserSettings.getHomePullGestureIndex()) {
			case 0:
				// search
				if(owner.navBar != null){
					owner.navBar.focusInput();
				}
				break;
			case 1:
				// no-footprint mode
				BrowserSettings
						.setNoFootprint(!BrowserSettings.isNoFootprint());
				// The change is posted on the event bus with a null payload.
				EventBus.getInstance().post(
						"EVENT_NOPRINT_CHANGE", (Object) null);
				break;
			case 2: {
				// night mode
				ThemeManager.setNightMode(!ThemeManager.isNightMode());
				final FrameActivity activity = owner.getHostActivity();
				if (activity != null) {
					if (ThemeManager.isNightMode()) {
						DimHelper.setDimAmount(activity, 0.2f);
					} else {
						DimHelper.setDimAmount(activity, 0.6f);
					}
					activity.refreshStatusBar();
				}
				owner.refreshTint();
				// onResume reapplies the theme, which passes the new night mode to the panel.
				owner.onResume();
				break;
			}
			case 3:
				// image loading
				BrowserSettings.setLoadImages(!BrowserSettings.isLoadImages());
				// The toast is chosen by reading the setting back after the flip.
				if (BrowserSettings.isLoadImages()) {
					ToastUtil.showToast(R.string.d9);
				} else {
					ToastUtil.showToast(R.string.d_);
				}
				break;
			case 4:
				// clear browsing data
				WebDataCleaner.clearWebDirs();
				WebDataCleaner.clearCookies();
				WebDataCleaner.clearHistory();
				WebDataCleaner.clearFormData();
				WebDataCleaner.clearHttpAuth();
				ToastUtil.showToast(R.string.a3);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onBarHide() {
		// Hide and show both go through onBarModeChanged with a single flag.
		owner.onBarModeChanged(false);
	}

	@Override
	public void onBarShow() {
		owner.onBarModeChanged(true);
	}
}
