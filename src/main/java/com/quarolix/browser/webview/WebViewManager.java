/*
 * Manages the WebViews of the browser's tabs inside a WindowController. One TabWebView per tab is
 * cached in a map, and one at a time is shown in the container. Views are built from WebTab rows
 * in WebTabManager, and when history is enabled, the shown tab's id is saved as current. Every
 * view that is shown gets the container's listeners bound. Once destroyAll clears the container,
 * the methods that check it return null or do nothing.
 */
package com.quarolix.browser.webview;

import android.text.TextUtils;
import android.widget.FrameLayout;

import com.quarolix.browser.webtab.WebTabManager;
import com.quarolix.db.dao.webtab.WebTab;
import com.quarolix.settings.BrowserSettings;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebViewManager {

	private WindowController container;

	private TabWebView currentWebView;

	/**
	 * Views are keyed by getWebViewId(); openTab and closeTab look them up by tab id.
	 */
	private Map<Long, TabWebView> webViews = new HashMap<Long, TabWebView>();

	public WebViewManager(WindowController container) {
		this.container = container;
	}

	private void registerWebView(TabWebView webView) {
		webViews.put(webView.getWebViewId(), webView);
	}

	private TabWebView findWebView(long id) {
		return webViews.get(id);
	}

	private void bindListeners(TabWebView webView) {
		webView.setWebChromeClient(container.chromeClient);
		webView.setWebViewClient(container.webViewClient);
		webView.setDownloadListener(container.downloadListener);
		webView.setWebVideoListener(container.videoListener);
		webView.setXWebViewListener(container.xWebViewListener);
	}

	public TabWebView restoreTabs() {
		TabWebView ret = null;
		if (container == null) {
			ret = null;
		} else {
			// Without history, no rows are read or written.
			if (container.getHistoryEnable()) {
				// load tabs from db
				List<WebTab> tabs = WebTabManager.getInstance().loadAllTabs();
				if (tabs != null && tabs.size() != 0) {
					// If there is no saved current tab, the first stored tab is reopened.
					WebTab tab = WebTabManager.getInstance().getCurrentTab();
					if (tab == null) {
						tab = tabs.get(0);
					}
					// The tab keeps its saved URL only when auto-reopen is on and the last session
					// was not flagged as closed; otherwise it restarts at the home page with no
					// title.
					if (!BrowserSettings.isAutoReopenLastPage()
							|| BrowserSettings.isLastClosed()) {
						tab.setUrl("page://home");
						tab.setTitle(null);
					}
					// The flag is cleared on each restore, so it affects only the first restore
					// after it was set.
					BrowserSettings.setLastClosed(false);
					ret = openTab(tab.getId());
				} else {
					// no tabs, open the home
					ret = createHomeTab();
				}
			} else {
				// history disabled, use a web view without a stored tab
				TabWebView webView = new TabWebView(null, container.getContext());
				registerWebView(webView);
				ret = showWebView(webView);
			}
		}
		return ret;
	}

	public TabWebView openTab(long tabId) {
		TabWebView ret = null;
		if (container == null) {
			ret = null;
		} else {
			// A cached view is reused as is; a view is built only on first use.
			TabWebView webView = findWebView(tabId);
			if (webView == null) {
				WebTab tab = WebTabManager.getInstance().findTabById(tabId);
				if (tab == null) {
					// With no cached view and no stored tab, there is nothing to show, so the
					// method returns null.
					return null;
				}

				webView = new TabWebView(tab, container.getContext());

				registerWebView(webView);
			}
			ret = showWebView(webView);
		}
		return ret;
	}

	public TabWebView showWebView(TabWebView webView) {
		TabWebView ret = null;
		if (container == null || webView == null) {
			ret = null;
		} else {
			if (currentWebView != null) {
				// The outgoing view's callbacks are released before it leaves the container, so a
				// hidden tab stops reporting to the window.
				currentWebView.releaseCallbacks();
				container.removeView(currentWebView);
			}

			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
			container.addView(webView, params);
			// Listeners are bound after the view is added, so each shown view uses the container's
			// current clients.
			bindListeners(webView);

			currentWebView = webView;
			currentWebView.onResume();

			WebTab tab = currentWebView.getWebTabInfo();
			String url = tab != null ? tab.getUrl() : null;

			if (!TextUtils.isEmpty(url)) {
				if (url.equals("page://home")) {
					container.setCurrentUrl(url, false);
				} else {
					String oldUrl = currentWebView.getUrl();
					// The flag is true when the view has no URL yet or holds a different one, and
					// false for a reused view already at the tab's URL or for the home page.
					container.setCurrentUrl(
							url,
							oldUrl == null
									|| (oldUrl != null && !oldUrl.equals(url)));
				}
			}

			if (container.getHistoryEnable()) {
				WebTabManager.getInstance().saveCurrentTabId(webView.getWebViewId());
			}

			ret = currentWebView;
		}
		return ret;
	}

	public TabWebView createHomeTab() {
		TabWebView ret = null;
		if (container == null) {
			ret = null;
		} else {
			// The home tab is first stored as a row, then opened by the id the insert returns.
			long id = WebTabManager.getInstance().insertTab(null,
					"page://home", null, false, 0, null);
			ret = openTab(id);
		}
		return ret;
	}

	public void closeTab(long id) {
		if (container != null) {
			TabWebView webView = findWebView(id);
			if (webView != null) {
				// The view is dropped from the map before being destroyed, so later lookups cannot
				// return it.
				webViews.remove(id);
				container.removeView(webView);
				webView.destroyView();
				// Closing the shown tab leaves nothing current; the caller must show another tab.
				if (webView == currentWebView) {
					currentWebView = null;
				}
			}

			// The stored row is deleted even when no view was cached for it.
			WebTab tab = WebTabManager.getInstance().findTabById(id);
			if (tab != null) {
				WebTabManager.getInstance().deleteTab(tab);
			}
		}
	}

	/**
	 * Destroys the current view and rebuilds it from its stored tab, giving a fresh view for the
	 * same tab; a view without a stored tab is rebuilt as restoreTabs builds one. Returns null when
	 * there is no current view.
	 */
	public TabWebView closeCurrentTab() {
		TabWebView ret = null;
		if (container != null) {
			if (currentWebView != null) {
				WebTab webTab = currentWebView.getWebTabInfo();
				container.removeView(currentWebView);
				currentWebView.destroyView();
				webViews.remove(currentWebView.getWebViewId());
				currentWebView = null;
				ret = webTab != null ? openTab(webTab.getId()) : restoreTabs();
			}
		}
		return ret;
	}

	public TabWebView getCurrentWebView() {
		// Pending setting changes are applied to every cached view before the current one is
		// returned.
		applyChangedSettings();
		return currentWebView;
	}

	public void destroyAll() {
		for (Long id : webViews.keySet()) {
			TabWebView webView = webViews.get(id);
			container.removeView(webView);
			webView.destroyView();
		}
		webViews.clear();
		// After this, container-checking methods return null or do nothing until a new manager is
		// made.
		container = null;
	}

	public List<WebTab> getTabs() {
		return WebTabManager.getInstance().loadAllTabs();
	}

	public WebTab getCurrentTab() {
		return currentWebView == null ? null : currentWebView.getWebTabInfo();
	}

	public void applyChangedSettings() {
		// When BrowserSettings reports a change, every cached view reapplies its settings, not
		// just the visible one.
		if (BrowserSettings.consumeWebSettingsChanged()) {
			for (Long id : webViews.keySet()) {
				TabWebView webView = webViews.get(id);
				webView.applyWebSettings();
			}
		}
	}

	public int getCurrentIndex() {
		int ret = 0;
		List<WebTab> tabs = WebTabManager.getInstance().loadAllTabs();
		if (tabs == null || tabs.size() == 0) {
			ret = 0;
		} else {
			// The index is the current view's position among the stored tabs: for tab ids [5, 8,
			// 9] with view 8 shown, it is 1. It stays 0 when there is no match.
			for (int i = 0; i < tabs.size(); i++) {
				WebTab tab = tabs.get(i);
				if (currentWebView.getWebViewId() == tab.getId()) {
					ret = i;
					break;
				}
			}
		}
		return ret;
	}

}
