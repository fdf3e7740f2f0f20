/*
 * Hosts the browser's main page: a web tab panel, a control bar, a nav bar placed in the host's
 * action bar under navBarTag, and an overlay view. onCreateView finds the views, then loadItems
 * creates the nav bar, registers the config receiver and wires the listeners, so most methods
 * assume both have run. Panel events arrive through TabEventListener and control bar events
 * through ControlBarHandler, and both call back into the package-level methods here. The
 * adMarkMode flag, the overlay's visibility and the file-chooser callbacks are shared state, and
 * popPage unregisters the receiver and destroys the panel.
 */
package com.quarolix.browser;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.widget.RelativeLayout;

import com.quarolix.browser.adblock.AdBlockManager;
import com.quarolix.browser.controlbar.ControlBar;
import com.quarolix.browser.controlbar.ControlBarListener;
import com.quarolix.browser.nvbar.NvBarCallback;
import com.quarolix.browser.nvbar.NvBarView;
import com.quarolix.browser.webtab.WebTabEventListener;
import com.quarolix.browser.webtab.WebTabPanel;
import com.quarolix.settings.BrowserSettings;
import com.quarolix.settings.SearchEngineSettingsFragment;
import com.quarolix.support.StatsReporter;
import com.z28j.mango.dialog.MessageDialog;
import com.pelmebex.frame.FrameActivity;
import com.pelmebex.frame.PageFragment;
import com.z28j.mango.theme.ThemeColors;
import com.z28j.mango.theme.ThemeManager;
import com.z28j.mango.util.Logger;
import com.z28j.mango.util.StatusBarHelper;
import com.z28j.mango.util.ToastUtil;
import com.z28j.mango.util.ViewAnimator;
import com.z28j.mango.view.vividview.VividImageView;

import java.util.List;

public class HomeFragment extends PageFragment implements NvBarCallback {

	private static final String TAG = HomeFragment.class.getSimpleName();

	/**
	 * Time of the last back press that showed the exit toast; a second press within 2000 ms of it
	 * finishes the activity.
	 */
	private long lastBackPressTime = 0L;
	protected View rootView;
	protected RelativeLayout contentLayout;
	protected NvBarView navBar;
	/**
	 * Key under which the nav bar is added to, and later shown again in, the host's action bar
	 * fragment.
	 */
	private final String navBarTag = "HomeFragmentNvBarView";
	protected WebTabPanel tabPanel;
	protected ControlBar controlBar;
	protected View emptyView;
	protected ToolbarController navController;
	private View overlayView;
	/**
	 * While true applyTint follows page colours; it is only changed inside applyTint, when
	 * BrowserSettings reports an immersive-mode change.
	 */
	private boolean tintEnabled = true;
	/**
	 * Set by enterAdMarkMode and cleared by exitAdMarkMode; the back key checks it before anything
	 * else.
	 */
	private boolean adMarkMode = false;
	ConfigChangeReceiver configReceiver;
	/**
	 * Answered for request code 257 in onActivityResult, then set back to null.
	 */
	private ValueCallback<Uri> fileCallback = null;
	/**
	 * Stored by TabEventListener.openFileChooser and answered for request code 258, then set back
	 * to null.
	 */
	ValueCallback<Uri[]> multiFileCallback = null;

	/**
	 * Both listeners are created with the fragment and handed to the panel and control bar in
	 * loadItems.
	 */
	WebTabEventListener tabListener = new TabEventListener(this);
	ControlBarListener controlBarListener = new ControlBarHandler(this);

	/**
	 * Updates the enabled state of the Back/Forward buttons in the ControlBar.
	 */
	final void updateNavButtons() {
		if (tabPanel == null)
			return;
		// With back history, forward is enabled if it can go forward. Without history,
		// it is enabled when the panel has a non-empty URL.
		if (tabPanel.canGoBack()) {
			controlBar.setGobackButtonEnable(true);
			if (tabPanel.canGoForward()) {
				controlBar.setGoforwardButtonEnable(true);
			} else {
				controlBar.setGoforwardButtonEnable(false);
			}
		} else {
			controlBar.setGobackButtonEnable(false);
			if (!TextUtils.isEmpty(tabPanel.getUrl())) {
				controlBar.setGoforwardButtonEnable(true);
			} else {
				controlBar.setGoforwardButtonEnable(false);
			}
		}
	}

	/********* AdBlock process *************/

	final void enterAdMarkMode() {

		// Without back history the mode is refused with a toast and adMarkMode stays false.
		if (tabPanel.canGoBack() == false) {
			ToastUtil.showToast(R.string.n);
		} else {
			// The flag is set first, then any focused URL input, shown nav bar and open menu are
			// closed.
			adMarkMode = true;

			// hide search bar
			if (navBar.isUrlFocused()) {
				navBar.closeBar();
			}

			if (navController.isNavBarShowing()) {
				navController.hideNavBar();
			}

			if (navController.isToolbarShowing()) {
				controlBar.closeMenu();
			}

			navBar.setTitle("广告标记");
			ViewAnimator.animateVisibility(navBar, false);

			// The two action buttons exit the mode and block the marked element; restoreButtons in
			// exitAdMarkMode puts the normal buttons back.
			controlBar.showActionButtons(getString(R.string.dq), new ExitMarkClickListener(
					HomeFragment.this), getString(R.string.cq),
					new ClearClickListener(HomeFragment.this));
			// The page's side of the mode, which exitAdMarkMode ends.
			tabPanel.enterAdMarkMode();
		}
	}

	final void exitAdMarkMode() {
		// Outside the mode a call changes nothing but the flag, which is cleared either way.
		if (adMarkMode) {
			tabPanel.exitAdMarkMode();

			ViewAnimator.animateVisibility(navBar, true);
			navBar.setAlpha(1.0f);
			controlBar.restoreButtons();
		}
		adMarkMode = false;
	}

	/********* AdBlock process *************/

	void applyTint(int color) {
		// A true result from consumeImmersiveChanged forces this pass even when tinting is off and
		// reloads tintEnabled from isImmersiveBrowsing; if that turns tinting off, the primary
		// colour is used.
		boolean immersiveChanged = BrowserSettings.consumeImmersiveChanged();
		if (tintEnabled || immersiveChanged) {
			if (immersiveChanged) {
				tintEnabled = BrowserSettings.isImmersiveBrowsing();
				if (!tintEnabled) {
					color = (ThemeManager.getInstance().getPrimaryColor());
				}
			}
			// With no back history the theme's primary colour replaces the page colour.
			if (tabPanel != null && !tabPanel.canGoBack()) {
				color = (ThemeManager.getInstance().getPrimaryColor());
			}
			int controlTint = Color.WHITE;
			FrameActivity frameActivity = getHostActivity();
			if (frameActivity != null) {
				// Example: a page colour other than the primary colour hides the host shadow and
				// keeps the control bar white; the primary colour shows the shadow and, in night
				// mode, both tints become the night primary colour. Without a host activity,
				// neither happens.
				if (color == (ThemeManager.getInstance().getPrimaryColor())) {
					frameActivity.setShadowVisibility(View.VISIBLE);
					if (ThemeManager.isNightMode()) {
						ThemeColors colors = ThemeManager.getInstance().getNightColors();
						color = colors.primaryColor;
						controlTint = colors.primaryColor;
					}
				} else {
					frameActivity.setShadowVisibility(View.INVISIBLE);
				}
			}
			StatusBarHelper bar = getStatusBarHelper();
			if (bar != null) {
				bar.setStatusBarTintColor(color);
			}
			navBar.setTintColor(color);
			controlBar.setTintColor(controlTint);
			navController.applyTint(color);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        // The custom title is registered under navBarTag here, but the nav bar itself is created
        // later by loadItems, restoreTitle or setupActionBar.
        setCustomTitle(true,navBarTag);
		rootView = inflater.inflate(R.layout.l, container,
				false);
		// The controller is built before the views are looked up, and several methods use it
		// without a null check.
		navController = new ToolbarController(this);

		contentLayout = (RelativeLayout) rootView.findViewById(R.id.x);
		tabPanel = (WebTabPanel) rootView.findViewById(R.id.b0);

		controlBar = (ControlBar) rootView.findViewById(R.id.b1);

		overlayView = rootView.findViewById(R.id.b2);
		overlayView.setOnTouchListener(new TouchBarListener(this));
		this.setTitleRes(0);
		return rootView;
	}

	@Override
	protected String getDefaultTitle() {
		return "HomeFragment";
	}

	/**
	 * @param intent
	 */
	protected void handleIntent(Intent intent) {
		navController.handleIntent(intent);
	}

	// api NvBarCallback

	@Override
	public void openUrl(String url) {
		// Requests coming through NvBarCallback always open in a new tab.
		openUrl(url, true);
	}

	/**
	 * @param url
	 * @param createTab
	 */
	protected void openUrl(String url, boolean createTab) {
		if (tabPanel != null)
			tabPanel.loadUrl(url, createTab);
		// Runs even without a panel, so the overlay and bars still close.
		collapseBar();
	}

	@Override
	public void showTips(List<?> tips, int type) {
		// The overlay is shown only for a non-empty tip list, but the nav bar is asked to show in
		// every case, including null tips.
		if (tips != null && tips.size() > 0) {
			showOverlay();
		}
		navController.showNavBar(tips, type);
	}

	@Override
	public void onUrlFocusChanged(boolean focused) {
		if (focused) {
			showOverlay();
		}
	}

	/**
	 * 处理 Back Key 的事件
	 * 
	 * @param keyCode
	 * @param keyEvent
	 * @return
	 */
	@Override
	public boolean handleKeyDown(int keyCode, KeyEvent keyEvent) {
		// Any key other than back is reported unhandled. Back undoes the topmost state in this
		// order: ad-mark mode, focused URL input, nav bar, menu, fullscreen, page history; the
		// exit rule runs only when none applies.
		boolean handled = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// 处于广告标记模式
			if (adMarkMode) {
				exitAdMarkMode();
			}
			// 获得焦点
			else if (navBar.isUrlFocused()) {
				navBar.closeBar();
			}
			// 显示导航栏
			else if (navController.isNavBarShowing()) {
				navController.hideNavBar();
			}
			// 显示工具栏
			else if (navController.isToolbarShowing()) {
				controlBar.closeMenu();
			}
			// 全屏模式
			else if (navController.isFullscreen()) {
				navController.exitFullscreen();
			} else if (!goBack()) {
				// exit app on a second press within 2 seconds
				if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
					ToastUtil.showToast(getString(R.string.ai));
					lastBackPressTime = System.currentTimeMillis();
				} else {
					BrowserSettings.setLastClosed(true);
					getActivity().finish();
				}
			}
			break;
		default:
			handled = false;
		}
		return handled;
	}

	/**
	 * Same steps as openUrl(url, true).
	 */
	protected void loadUrlInTab(String url) {
		if (tabPanel != null) {
			tabPanel.loadUrl(url, true);
		}
		collapseBar();
	}

	/**
	 * @param url
	 * @param toastIcon
	 */
	public void openInBackgroundTab(String url, boolean toastIcon) {
		if (tabPanel != null) {
			// The stats event is reported even when there is no panel.
			tabPanel.addTab(url, toastIcon);
		}
		StatsReporter.reportEvent(getActivity(),
				getString(R.string.gi));
	}

	/**
	 * @param showBars
	 */
	protected void onBarModeChanged(boolean showBars) {
		setActionBarHidden(showBars);
		navController.setControlBarVisible(showBars);
	}

	/**
	 * False with no panel, otherwise the result of tabPanel.goBackOrCollapse().
	 */
	protected boolean goBack() {
		if (tabPanel == null)
			return false;
		return tabPanel.goBackOrCollapse();
	}

	@Override
	public void loadItems() {
		this.setTitleRes(0);

		Activity activity = getActivity();

		// The receiver is registered once; configReceiver stays set until popPage unregisters it
		// and sets it back to null.
		if (configReceiver == null) {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("ACTION_ONLINE_CONFIG_CHANGE");
			configReceiver = new ConfigChangeReceiver(this);
			// From Android 14 an app-internal receiver must say it is not exported.
			if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				activity.registerReceiver(configReceiver, intentFilter, android.content.Context.RECEIVER_NOT_EXPORTED);
			} else if (activity != null) {
				activity.registerReceiver(configReceiver, intentFilter);
			}
		}

		// The nav bar is created once and added under navBarTag. navBar must exist from here
		// on.
		if (navBar == null && activity != null) {
			navBar = new NvBarView(activity);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			getHostActivity().getActionBarFragment().addNamedView(
					navBarTag, navBar, params);
		}

		// From here on navBar, controlBar and tabPanel are used without null checks, so this must
		// run after onCreateView.
		navBar.setListener(this);
		controlBar.setListener(controlBarListener);
		tabPanel.setListener(tabListener);
		updateNavButtons();
		// The starting tint matches the first half of refreshTint: night mode uses the night
		// primary colour everywhere, and day mode uses the primary colour with a white control
		// bar.
		if (ThemeManager.isNightMode()) {
			ThemeColors colors = ThemeManager.getInstance().getNightColors();
			navBar.setTintColor(colors.primaryColor);
			controlBar.setTintColor(colors.primaryColor);
			navController.applyTint(colors.primaryColor);
		} else {
			navBar.setTintColor(ThemeManager.getInstance().getPrimaryColor());
			controlBar.setTintColor(Color.WHITE);
			navController.applyTint(ThemeManager.getInstance().getPrimaryColor());
		}
		// The launching intent goes to the controller last, once the listeners and tints are in
		// place.
		navController.handleIntent(getActivity().getIntent());
	}

	protected void goHome() {
		if (tabPanel != null)
			tabPanel.showHome();
	}

	protected void goForward() {
		if (tabPanel != null)
			tabPanel.goForward();
	}

	protected void inflateEmptyView() {
		if (emptyView == null) {
			// The stub is inflated only once, and later calls keep that view; onButtonClick
			// handles its three buttons by the same ids.
			emptyView = ((ViewStub) rootView.findViewById(R.id.b3)).inflate();
			((VividImageView) emptyView.findViewById(R.id.g7)).setColors(Color.WHITE,
					Color.rgb(150, 150, 150));
			((VividImageView) emptyView.findViewById(R.id.g9)).setColors(Color.WHITE,
					Color.rgb(150, 150, 150));
			((VividImageView) emptyView.findViewById(R.id.g8)).setColors(Color.WHITE,
					Color.rgb(150, 150, 150));
		}
	}

	@Override
	public void reload() {
		if (tabPanel != null) {
			tabPanel.reloadPage();
		}
	}

	@Override
	public void stopLoading() {
		if (tabPanel != null) {
			tabPanel.stopLoading();
		}
	}

	@Override
	public void popPage() {
		// The field is cleared after unregistering, so a later loadItems registers a new receiver.
		if (configReceiver != null) {
			getActivity().unregisterReceiver(configReceiver);
		}
		configReceiver = null;
		if (tabPanel != null) {
			// After this, methods with a null-panel check take that branch.
			tabPanel.destroy();
			tabPanel = null;
		}
	}

	@Override
	public void restoreTitle() {
		super.restoreTitle();
		// onResume is called directly so the panel, bars and theme are refreshed when this page's
		// title comes back.
		onResume();
		getHostActivity().getActionBarFragment().setBackVisibility(View.GONE);
		getHostActivity().getActionBarFragment().setTitleVisibility(View.GONE);
		// Same nav bar set-up as setupActionBar: it is created and added once, and otherwise only
		// made visible again.
		if (navBar == null) {
			navBar = new NvBarView(getActivity());
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			getHostActivity().getActionBarFragment().addNamedView(navBarTag, navBar,
					params);
		} else {
			getHostActivity().getActionBarFragment().setViewVisibility(
					navBarTag, View.VISIBLE);
		}
		refreshTint();
	}

	/**
	 * The fixed theme tint is set first. applyTint then runs with the panel's colour when it has
	 * back history and tinting is on, or with the primary colour otherwise.
	 */
	public void refreshTint() {
		if (ThemeManager.isNightMode()) {
			ThemeColors colors = ThemeManager.getInstance().getNightColors();
			navBar.setTintColor(colors.primaryColor);
			controlBar.setTintColor(colors.primaryColor);
			navController.applyTint(colors.primaryColor);
		} else {
			navBar.setTintColor(ThemeManager.getInstance().getPrimaryColor());
			controlBar.setTintColor(Color.WHITE);
			navController.applyTint(ThemeManager.getInstance().getPrimaryColor());
		}
        if(tabPanel !=null && tabPanel.canGoBack() && tintEnabled){
            applyTint(tabPanel.getTintColor());
        }else{
            applyTint(ThemeManager.getInstance().getPrimaryColor());
        }
	}

	@Override
	public void setupActionBar() {
		super.setupActionBar();
		getHostActivity().getActionBarFragment().setBackVisibility(View.GONE);
		getHostActivity().getActionBarFragment().setTitleVisibility(View.GONE);
		if (navBar == null) {
			navBar = new NvBarView(getActivity());
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			getHostActivity().getActionBarFragment().addNamedView(navBarTag, navBar,
					params);
		} else {
			getHostActivity().getActionBarFragment().setViewVisibility(
					navBarTag, View.VISIBLE);
		}
	}

	@Override
	public void applyTheme() {
		super.applyTheme();
		// Content is made transparent, then the inherited nightMode is passed to the panel.
		contentLayout.setBackgroundColor(Color.TRANSPARENT);
		if (tabPanel != null) {
			tabPanel.setMode(nightMode);
		}
	}

	public void hideOverlay() {
		if (overlayView.getVisibility() == View.VISIBLE) {
			// Fades from 1 to 0 over 300 ms while the visibility becomes GONE at once; an overlay
			// that is already hidden is left alone.
			AlphaAnimation anim = new AlphaAnimation(1, 0);
			anim.setDuration(300L);
			overlayView.startAnimation(anim);
			overlayView.setVisibility(View.GONE);
		}
	}

	public void showOverlay() {
		if (overlayView.getVisibility() != View.VISIBLE) {
			AlphaAnimation anim = new AlphaAnimation(0, 1);
			anim.setDuration(300L);
			overlayView.startAnimation(anim);
			overlayView.setVisibility(View.VISIBLE);
		}
	}

	public void collapseBar(){
		// Acts only while the overlay shows: it is hidden, an open menu is closed and the nav
		// bar's input is closed.
		if (overlayView.getVisibility() == View.VISIBLE) {
			hideOverlay();
			if (navController.isToolbarShowing()) {
				controlBar.closeMenu();
			}
			navBar.closeBar();
		}
	}

	@Override
	public void onBarClosed() {
		// The overlay stays while the toolbar menu is still open.
		if (!navController.isToolbarShowing())
			hideOverlay();
	}

	@Override
	public void onEngineIconClick() {
		openPage(new SearchEngineSettingsFragment());
	}

	@Override
	public void onBlockCountClick() {

		// Entries are numbered from 1 and each is followed by a blank line, so two entries read
		// "1) a", a blank line, then "2) b"; an empty log gives an empty dialog.
		List<String> blockLogList = AdBlockManager.getInstance().getBlockLog()
				.getEntries();
		StringBuilder builder = new StringBuilder();

		int count = 0;
		for (String item : blockLogList) {
			count++;
			builder.append(count + ") " + item);
			builder.append("\r\n\r\n");
		}

		MessageDialog dialog = new MessageDialog(getActivity());
		dialog.setTitle(R.string.h);
		dialog.setText(builder.toString());
		dialog.show();
	}

	public void blockMarkedElement(){
		tabPanel.blockMarkedElement();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Request code 258 is the one TabEventListener.openFileChooser uses; parseResult turns the
		// result code and intent into the Uri array, and clearing the callback means each request
		// is answered once.
		if (requestCode == 258) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && multiFileCallback != null) {
				multiFileCallback
						.onReceiveValue(WebChromeClient.FileChooserParams
								.parseResult(resultCode, intent));
				multiFileCallback = null;
			}
		} else if (requestCode == 257
				&& fileCallback != null) {
			Uri uri = null;
			// A cancelled result or a missing intent still answers the callback, with null.
			if (intent != null && resultCode == Activity.RESULT_OK) {
				uri = intent.getData();
			}
			fileCallback.onReceiveValue(uri);
			fileCallback = null;
		}
	}

	/**
	 * Both bars see each click before the empty-view ids are matched: g7 closes all tabs, g9
	 * collapses the panel at once and g8 adds a background tab with a null url.
	 */
	public void onButtonClick(View buttonView) {
		controlBar.onButtonClick(buttonView);
		navBar.onButtonClick(buttonView);
		switch (buttonView.getId()) {
		case R.id.g7:
			if (tabPanel != null) {
				tabPanel.closeAllTabs();
			}
			break;
		case R.id.g9:
			if (tabPanel != null) {
				tabPanel.collapseImmediately();
			}
			break;
		case R.id.g8:
			openInBackgroundTab(null, true);
			break;
		default:
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (navController != null) {
			// These null checks matter because restoreTitle and the night-mode pull gesture call
			// onResume directly.
			navController.hideToolbarQuietly();
		}
		if (tabPanel != null) {
			tabPanel.reloadIfChanged();
			tabPanel.applyChangedSettings();
		}
		if (navBar != null) {
			navBar.refreshPrintIcon();
		}
		if (controlBar != null) {
			// A page opened from the menu left it open, with its dim; back home it is closed.
			controlBar.closeMenu();
			controlBar.refreshState();
		}

		// applyTheme runs last, so the panel gets the current night mode after its settings are
		// refreshed.
		applyTheme();
		Logger.debug(TAG, "onResume");
	}

	@Override
	public void onStop() {
		super.onStop();
		Logger.debug(TAG, "onStop");
		if (tabPanel != null) {
			// The page state is saved on every stop.
			tabPanel.saveState();
		}
	}
}
