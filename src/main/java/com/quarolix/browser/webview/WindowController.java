/*
 * Hosts the tab web views of one browser window and passes their events to a WindowListener. The
 * clients and listeners built in the field initializers all take this controller, and
 * WebViewManager reports each tab it shows through setCurrentUrl. Every page operation goes to
 * whichever TabWebView the manager calls current, and does nothing when there is none. The
 * package-level notify, update and onPageLoaded methods take page events and drive the progress
 * line, the remembered URL and the ad-block script. Ad-mark mode adds an overlay, and the element
 * it outlines can be stored as a mark for the page's host.
 */
package com.quarolix.browser.webview;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.quarolix.browser.HomeActivity;
import com.quarolix.browser.adblock.AdBlockManager;
import com.quarolix.browser.adblock.AdMarkView;
import com.quarolix.settings.BrowserSettings;
import com.z28j.mango.theme.ThemeManager;
import com.z28j.mango.util.DimenUtils;
import com.z28j.mango.util.Logger;
import com.z28j.mango.util.UrlUtils;

/**
 * Web side of a WebBrowser. It keeps one TabWebView per tab through a WebViewManager, shows the
 * current one under a thin progress line, and passes page events to its WindowListener.
 */
public class WindowController extends FrameLayout {

	private static final String TAG = WindowController.class.getSimpleName();

	boolean loading = false;
	/**
	 * Null until setListener is called; every call on it in this class checks for null first.
	 */
	WindowListener webListener;
	/**
	 * These initializers run after super(activity) but before the constructor stores activity, so
	 * getActivity returns null while they are being built.
	 */
	BrowserChromeClient chromeClient = new BrowserChromeClient(this);
	BrowserWebViewClient webViewClient = new BrowserWebViewClient(this);
	DownloadListener downloadListener = new WebDownloadListener(this);
	/**
	 * Declared as a WebVideoListener but built as a WebComponent bound to this controller.
	 */
	WebVideoListener videoListener = new WebComponent(this);
	private WebViewController viewController = new WebViewController(this);
	/**
	 * The same object as viewController, exposed through the XWebViewListener interface.
	 */
	XWebViewListener xWebViewListener = viewController;

	private HomeActivity activity;
	private WebViewManager webViewManager = new WebViewManager(this);
	private ProgressBar progressBar;
	/**
	 * Used by getUrl when the view has no URL; it is null while home is shown.
	 */
	private String currentUrl;
	private AdMarkView adMarkView;
	/**
	 * Selector of the element last outlined in ad-mark mode, until it is kept or the mode ends.
	 */
	private String markSelector;
	/**
	 * Set while loadUrl opens a tab for itself, so the owner is not told to switch views again.
	 */
	private boolean opening = false;

	public WindowController(HomeActivity activity) {
		super(activity);
		this.activity = activity;
		// The horizontal style gives a determinate bar, and with max 100 a WebView progress value
		// maps straight onto it: 40 fills 40%.
		progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setMax(100);
		progressBar.setVisibility(GONE);
		// Full width and 2 dp tall. It is added first, so views added later, such as the ad-mark
		// overlay, stack above it until updateProgress brings it to the front.
		addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(2)));
	}

	/**
	 * Every operation below goes through this and must handle null when the manager has no view.
	 */
	private TabWebView current() {
		return webViewManager.getCurrentWebView();
	}

	public void setActivity(HomeActivity activity) {
		this.activity = activity;
	}

	public HomeActivity getActivity() {
		return activity;
	}

	/**
	 * The stored tabs come back once the owner listens, so a reopened page shows at the start.
	 */
	public void setListener(WindowListener listener) {
		webListener = listener;
		// Restores only when no view is current, so replacing the listener on a window that
		// already shows a tab does not restore again.
		if (current() == null) {
			webViewManager.restoreTabs();
		}
	}

	public void selectTab(long tabId) {
		webViewManager.openTab(tabId);
	}

	/**
	 * Called when the tab strip drops a tab: its view and its stored tab go.
	 */
	public void closeTab(long tabId) {
		webViewManager.closeTab(tabId);
	}

	/**
	 * Loads into the current tab, restoring the stored tabs first when none is open.
	 */
	public void loadUrl(String url) {
		TabWebView view = current();
		if (view == null) {
			// Set around restoreTabs so the setCurrentUrl call for the restored view does not fire
			// onLoadUrl, because the requested URL is loaded right after.
			opening = true;
			view = webViewManager.restoreTabs();
			opening = false;
		}
		// restoreTabs can still give null, and then the URL is dropped.
		if (view != null) {
			view.setHome(false);
			view.loadUrl(url);
		}
	}

	/**
	 * Called by WebViewManager for the view it has just shown. The owner then switches to home or
	 * to the page.
	 */
	public void setCurrentUrl(String url, boolean reload) {
		TabWebView view = current();
		if (view != null) {
			// The home marker only flags the tab as home and loads nothing. Other URLs are loaded
			// only when reload is true; otherwise the view is left as it is.
			if ("page://home".equals(url)) {
				view.setHome(true);
			} else if (reload) {
				view.setHome(false);
				view.loadUrl(url);
			}
		}
		// A home tab has no page to go forward to.
		updateUrl("page://home".equals(url) ? null : url);
		// Skipped while loadUrl is opening a tab, since that caller loads its own URL next.
		if (webListener != null && !opening) {
			webListener.onLoadUrl(url, false);
		}
	}

	public boolean canGoBack() {
		TabWebView view = current();
		return view != null && view.canGoBack();
	}

	public boolean canGoForward() {
		TabWebView view = current();
		return view != null && view.canGoForward();
	}

	public void goBack() {
		TabWebView view = current();
		if (view != null) {
			view.goBack();
		}
	}

	public void goForward() {
		TabWebView view = current();
		if (view != null) {
			view.goForward();
		}
	}

	public void stopLoading() {
		TabWebView view = current();
		if (view != null) {
			view.stopLoading();
		}
		// Cleared even when there is no current view, so the progress line does not stay up after
		// a stop.
		loading = false;
		progressBar.setVisibility(GONE);
	}

	/**
	 * Home is shown over the page: back history goes and the tab is kept as home, while the view
	 * keeps its URL for restore.
	 */
	public void resetHistory() {
		TabWebView view = current();
		if (view != null) {
			// History is cleared before home is shown, so back cannot return to the hidden page.
			view.clearHistory();
			view.setHome(true);
			view.showHomePage();
		}
	}

	/**
	 * Brings back the page that resetHistory left behind home.
	 */
	public void restore() {
		TabWebView view = current();
		if (view != null) {
			view.setHome(false);
			view.onResume();
			view.recordUrlChange();
		}
	}

	/**
	 * WebBrowser passes this on as the loading state.
	 */
	public boolean isLoading() {
		return loading;
	}

	public String getTitle() {
		TabWebView view = current();
		return view != null ? view.getTitle() : null;
	}

	public String getUrl() {
		TabWebView view = current();
		String url = view != null ? view.getUrl() : null;
		// The view's own URL comes first. currentUrl covers the case of no view, or a view with no
		// URL yet, for example right after notifyPageStarted stored one.
		return url != null ? url : currentUrl;
	}

	public String getCookie() {
		String url = getUrl();
		// Returns null when there is no URL, so CookieManager is never asked about a null URL.
		return url == null ? null : CookieManager.getInstance().getCookie(url);
	}

	public int getTintColor() {
		TabWebView view = current();
		// With no view, the theme's primary color is returned.
		return view != null ? view.getTintColor() : ThemeManager.getInstance().getPrimaryColor();
	}

	public boolean getHistoryEnable() {
		// No-footprint mode turns history off, which also skips the cookie flushes and title
		// recording below.
		return !BrowserSettings.isNoFootprint();
	}

	/**
	 * Reloads the current page; the refresh button reaches here through WebBrowser.reloadPage.
	 */
	public void reload() {
		TabWebView view = current();
		if (view != null) {
			view.reload();
		}
	}

	public void resume() {
		TabWebView view = current();
		if (view != null) {
			view.onResume();
		}
	}

	/**
	 * Enters ad-mark mode: the element the page reports touched is outlined over the view.
	 */
	public void enterAdMarkMode() {
		viewController.reload();
		TabWebView view = current();
		if (view != null) {
			// The overlay is created once and reused; later entries only show it again and raise
			// it above the web view and the progress line.
			if (adMarkView == null) {
				adMarkView = new AdMarkView(getContext());
				addView(adMarkView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			}
			adMarkView.setVisibility(VISIBLE);
			adMarkView.bringToFront();
			// A new AdMarkSelectListener is set on each entry; exitAdMarkMode clears it again.
			view.setAdMarkJsListener(new AdMarkSelectListener(this));
		}
	}

	public void exitAdMarkMode() {
		viewController.resumeWebView();
		TabWebView view = current();
		if (view != null) {
			view.setAdMarkJsListener(null);
		}
		if (adMarkView != null) {
			adMarkView.setMarkViewVisibility(INVISIBLE);
			adMarkView.setVisibility(GONE);
		}
		// Dropped so that blockMarkedElement does nothing until a new element is outlined.
		markSelector = null;
	}

	/**
	 * The ad-mark block button: keeps the outlined element's selector for this page's host.
	 */
	public void blockMarkedElement() {
		if (markSelector != null) {
			// The mark is keyed by the host of the current page, and a save is scheduled only when
			// addMark returns true.
			String host = UrlUtils.getHost(getUrl());
			if (AdBlockManager.getInstance().addMark(host, markSelector)) {
				AdBlockManager.getInstance().scheduleSave();
			}
			markSelector = null;
			// adMarkView is never null here, because markSelector is set only by showMark, and
			// only while the overlay exists.
			adMarkView.setMarkViewVisibility(INVISIBLE);
		}
	}

	void showMark(String selector, float left, float top, float right, float bottom) {
		// Reports that arrive while the overlay is missing or hidden are ignored, so a late
		// callback after exit outlines nothing.
		if (adMarkView != null && adMarkView.getVisibility() == VISIBLE) {
			markSelector = selector;
			adMarkView.setMarkBounds(left, top, right, bottom);
			adMarkView.setMarkViewVisibility(VISIBLE);
		}
	}

	/**
	 * Applies settings changed while another page was showing.
	 */
	public void applyChangedSettings() {
		webViewManager.applyChangedSettings();
	}

	public void saveState() {
		// With history off nothing is flushed or recorded.
		if (getHistoryEnable()) {
			CookieManager.getInstance().flush();
			TabWebView view = current();
			if (view != null) {
				view.recordTitleChange();
			}
		}
	}

	public void destroy() {
		webViewManager.destroyAll();
	}

	void dispatchTouch(MotionEvent event) {
		if (webListener != null) {
			webListener.onTouchEvent(event);
		}
	}

	void updateProgress(int newProgress) {
		progressBar.setProgress(newProgress);
		// The line shows below 100 and hides at 100: 35 shows a bar about a third full, and 100
		// hides it. bringToFront keeps it above the web view.
		progressBar.setVisibility(newProgress < 100 ? VISIBLE : GONE);
		progressBar.bringToFront();
	}

	void updateUrl(String url) {
		currentUrl = url;
	}

	void notifyPageStarted(String url) {
		TabWebView view = current();
		if (view != null) {
			view.setHome(false);
		}
		// The block log lists what was blocked on this page only.
		AdBlockManager.getInstance().clearBlockLog();
		// The new URL is remembered, and progress restarts at 0, which also shows the line.
		updateUrl(url);
		updateProgress(0);
	}

	void notifyTitleChanged() {
		TabWebView view = current();
		if (view != null && getHistoryEnable()) {
			view.recordTitleChange();
		}
	}

	/**
	 * With ad block on, the page runs the online remove-ads script with this host's marks, and
	 * whether ad-mark mode is on: (script)(["div.ad"], false).
	 */
	void onPageLoaded() {
		if (getHistoryEnable()) {
			// Cookies are written to storage after every load unless no-footprint mode is on.
			CookieManager.getInstance().flush();
		}
		TabWebView view = current();
		AdBlockManager manager = AdBlockManager.getInstance();
		String script = manager.getRemoveAdsScript();
		if (view != null && manager.isEnabled() && !TextUtils.isEmpty(script)) {
			// A host with no marks gets "[]", so the script always receives an array. The marking
			// flag tells it whether the ad-mark overlay is showing.
			String marks = manager.getMarkJson(getUrl());
			boolean marking = adMarkView != null && adMarkView.getVisibility() == VISIBLE;
			view.evaluateJavascript("(" + script + ")(" + (marks == null ? "[]" : marks) + ", " + marking + ")", null);
		}
	}

	/**
	 * After a failed load the progress line goes and the URL is the one the view stayed at.
	 */
	void updateNavigation() {
		progressBar.setVisibility(GONE);
		TabWebView view = current();
		// currentUrl is kept when the view reports no URL.
		if (view != null && view.getUrl() != null) {
			updateUrl(view.getUrl());
		}
	}

	void recordBlocked(String url) {
		Logger.debug(TAG, "blocked " + url);
	}

	void evaluateJs(String js) {
		TabWebView view = current();
		if (view != null) {
			// Expects a javascript: URL. The prefix is removed by its length, 11 characters,
			// before the rest is evaluated.
			view.evaluateJavascript(js.substring("javascript:".length()), null);
		}
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		// This method is also called when an ancestor's visibility changes; only this controller's
		// own changes reach the listener.
		if (changedView == this && webListener != null) {
			webListener.onVisibilityChanged(visibility);
		}
	}
}
