/*
 * Hosts a browser tab that switches between a home grid of web apps and a WindowController holding
 * web pages, and reports page state to a WebViewCallback. Construction inflates the layout and
 * sets up the pull grid. It then creates the WindowController and WebAppHomeController and shows
 * any configured notice. Navigation calls toggle whether the grid or the browser is visible and
 * report tint, URL, loading and navigation changes to the callback. The notice bar and dialog are
 * driven by a JSON "notice" entry in ConfigStore, with popup-once and closed flags kept in
 * PrefsUtil.
 */
package com.quarolix.browser.webtab;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarolix.browser.HomeActivity;
import com.quarolix.browser.R;
import com.quarolix.browser.bulugridview.BuluGridView;
import com.quarolix.browser.webview.WindowController;
import com.quarolix.browser.webview.WindowListener;
import com.quarolix.gson.model.NoticeInfo;
import com.quarolix.settings.BrowserSettings;
import com.quarolix.support.BlackListChecker;
import com.quarolix.support.FuliChannelChecker;
import com.z28j.mango.theme.ThemeManager;
import com.z28j.mango.util.ChannelInfo;
import com.z28j.mango.util.ConfigStore;
import com.z28j.mango.util.EventReporter;
import com.z28j.mango.util.PrefsUtil;
import com.z28j.mango.view.dialog.AlertDialog;
import com.z28j.mango.view.vividview.VividImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class WebBrowser extends RelativeLayout {

    protected BuluGridView pullGrid;//新标签页的内容
    private boolean homeEnabled = true;
    protected WebAppHomeController loader;
    protected WindowController browser;
    private WebBrowserCommands loaderListener;
    WebViewCallback tabListener;
    private HomeActivity activity;
    protected View noticeBar;
    protected TextView noticeText;
    protected VividImageView closeIcon;
    /**
     * Created when the field is initialised and handed to the browser only in setListener.
     */
    WindowListener browserListener = new WebBrowserChromeClient(this);
    /**
     * Records whether showNotice last left the bar visible; setNoticeBarHideTmp uses it to restore
     * the bar.
     */
    boolean noticeShown = false;

    /**
     * loaderListener is set before initViews because initBrowser passes it to the home controller.
     */
    public WebBrowser(Context context) {
        super(context);
        loaderListener = new WebBrowserCommandsAdapter(this);
        initViews(context);
    }

    public WebBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
        loaderListener = new WebBrowserCommandsAdapter(this);
        initViews(context);
    }

    public WebBrowser(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loaderListener = new WebBrowserCommandsAdapter(this);
        initViews(context);
    }

    private void initViews(Context context) {
        // The context has to be a HomeActivity; any other context makes this cast throw.
        activity = (HomeActivity) context;
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.ax, this, true);
        pullGrid = (BuluGridView) findViewById(R.id.fi);
        setupPullGrid();
        noticeBar = findViewById(R.id.fj);
        noticeText = (TextView) findViewById(R.id.fk);
        closeIcon = (VividImageView) findViewById(R.id.fl);
        closeIcon.setColors(Color.rgb(186, 167, 146), Color.rgb(156, 137, 116));
        initBrowser();
    }

    private void setupPullGrid() {
        // Blank labels and no drawable leave the pull-to-refresh header without text or icon. Pull
        // events go to WebBrowserPullToRefreshListener.
        pullGrid.getLoadingLayoutProxy().setLoadingDrawable(null);
        pullGrid.getLoadingLayoutProxy().setPullLabel("");
        pullGrid.getLoadingLayoutProxy().setReleaseLabel("");
        pullGrid.getLoadingLayoutProxy().setRefreshingLabel("");
        pullGrid.setOnPullEventListener(new WebBrowserPullToRefreshListener(this));
    }

    public void initBrowser() {
        homeEnabled = BrowserSettings.isImmersiveBrowsing();
        browser = new WindowController(activity);
        // The browser is added after the inflated layout, so it draws on top. It starts GONE so the
        // home grid shows first.
        addView(browser, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        browser.setVisibility(GONE);
        browser.setActivity(activity);
        loader = new WebAppHomeController(this);
        loader.setListener(loaderListener);
        loader.initView();
        // showNotice runs here at construction and again on every reloadHome.
        showNotice();
    }

    public void selectTab(long tabId) {
        browser.selectTab(tabId);
    }

    /**
     * Reports a home_notice_show event with the notice id and the given show type. It then shows a
     * dialog whose buttons go to NoticeCancelListener and NoticeOkListener.
     */
    public void showNoticeDialog(NoticeInfo noticeInfo, String type) {
        EventReporter.withName("home_notice_show")
                .withParam("m_id", "" + noticeInfo.notice_id)
                .withParam("show_type", type)
                .report();
        AlertDialog dialog = new AlertDialog(getContext());
        dialog.setTitleText(noticeInfo.title)
                .setMessageText(noticeInfo.content)
                .setNegativeButton(noticeInfo.cancel_text,
                        new NoticeCancelListener(this, dialog, noticeInfo))
                .setPositiveButton(noticeInfo.confirm_text,
                        new NoticeOkListener(this, noticeInfo, dialog))
                .show();
    }

    public void loadUrl(String url) {
        loadUrlWithHistory(url, true);
    }

    public void loadUrlWithHistory(String url, boolean addToHistory) {
        if (activity == null || activity.getModuleRegistry().handleUrl(url)) {
            return;
        }
        if (TextUtils.isEmpty(url) || url.equals("page://home")) {
            showHome();
        } else {
            browser.setVisibility(VISIBLE);
            pullGrid.setVisibility(GONE);
            if (addToHistory) {
                browser.loadUrl(url);
                // With full-screen mode index 0, the callback is told to show its bar.
                if (BrowserSettings.getFullScreenModeIndex() == 0) {
                    tabListener.onBarShow();
                }
            }
            if (tabListener != null) {
                tabListener.onTintChanged(browser.getTintColor());
                tabListener.onNavigationChanged();
                // A page that is still loading reports onUrlChanged with the browser's title.
                // Otherwise onDownload gets the URL and title.
                if (browser.isLoading()) {
                    tabListener.onUrlChanged(url, browser.getTitle());
                } else {
                    tabListener.onDownload(url, browser.getTitle());
                }
            }
        }
    }

    /**
     * Night mode uses a dark bar and the theme's night background; day mode uses a light bar
     * colour on white.
     */
    public void applyTheme(boolean nightMode) {
        if (nightMode) {
            if (noticeBar != null) {
                noticeBar.setBackgroundColor(Color.rgb(31, 32, 37));
            }
            setBackgroundColor(ThemeManager.getInstance().getNightColors().backgroundColor);
        } else {
            if (noticeBar != null) {
                noticeBar.setBackgroundColor(Color.parseColor("#FCFAF2"));
            }
            setBackgroundColor(Color.WHITE);
        }
    }

    public void closeTab(long tabId) {
        browser.closeTab(tabId);
    }

    public boolean isTabVisible() {
        return browser.getVisibility() == VISIBLE;
    }

    public void reloadPage() {
        browser.reload();
    }

    /**
     * Returns false only when no web page is showing, so the caller handles back itself. With no
     * history left, it returns to the home grid and still returns true.
     */
    public boolean goBack() {
        if (!isTabVisible() || browser == null) {
            return false;
        }
        if (browser.canGoBack()) {
            browser.goBack();
            if (tabListener != null) {
                tabListener.onNavigationChanged();
            }
            return true;
        } else {
            showHome();
            return true;
        }
    }

    /**
     * A disabled view consumes every touch here, so no child receives it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void showHome() {
        if (tabListener != null) {
            tabListener.onTintChanged(ThemeManager.getInstance().getPrimaryColor());
            tabListener.onNavigationChanged();
        }

        //在浏览 "页面标签页" 之前,浏览过文章详情专题等
        //需要把当前webview和浏览器记录重置
        pullGrid.setVisibility(VISIBLE);
        browser.setVisibility(GONE);
        browser.stopLoading();
        if (tabListener != null) {
            tabListener.onUrlChanged("page://home", null);
        }
        // onNavigationChanged goes again after resetHistory, so the last one comes after the
        // history is cleared.
        browser.resetHistory();
        if (tabListener != null) {
            tabListener.onNavigationChanged();
        }
    }

    /**
     * From the home grid with a stored URL, forward reveals the last page again through restore
     * instead of navigating. It then reports that page's tint, URL, title and loading state. With
     * no stored URL, only the navigation change is reported.
     */
    public void goForward() {
        if (isTabVisible()) {
            if (browser.canGoForward()) {
                browser.goForward();
            }
        } else if (!TextUtils.isEmpty(browser.getUrl())) {
            browser.setVisibility(VISIBLE);
            if (BrowserSettings.getFullScreenModeIndex() == 0) {
                tabListener.onBarShow();
            }
            browser.restore();
            pullGrid.setVisibility(GONE);
            tabListener.onTintChanged(browser.getTintColor());
            tabListener.onUrlChanged(browser.getUrl(), browser.getTitle());
            tabListener.onLoadingChanged(browser.isLoading());
        }
        tabListener.onNavigationChanged();
    }

    public boolean canGoForward() {
        return browser.canGoForward();
    }

    public int getTintColor() {
        return browser.getTintColor();
    }

    public String getTitle() {
        return browser.getTitle();
    }

    public String getUrl() {
        return browser.getUrl();
    }

    public void stopLoading() {
        browser.stopLoading();
    }

    /**
     * Reloads the home web apps and runs showNotice again, so a notice changed in ConfigStore can
     * appear.
     */
    public void reloadHome() {
        loader.loadWebApps();
        showNotice();
    }

    public void reloadIfChanged() {
        loader.reloadIfChanged();
    }

    /**
     * Clearing activity makes later loadUrlWithHistory calls return at once.
     */
    public void destroy() {
        activity = null;
        if (loader != null) {
            loader.onHomeShown();
            loader = null;
        }
        if (browser != null) {
            browser.destroy();
        }
    }

    /**
     * Returns early, leaving the bar as it was, in any of these cases:
     * FuliChannelChecker.isFuliChannel is true, the device is blacklisted, the notice is missing
     * or unparseable, or the version or time window does not match.
     */
    public void showNotice() {
        if (FuliChannelChecker.isFuliChannel()
                || BlackListChecker.isBlackedDevice(getContext(), true)) {
            return;
        }
        String noticeJson = ConfigStore.getString("notice");
        Gson gson = new Gson();
        NoticeInfo noticeInfo = null;
        if (!TextUtils.isEmpty(noticeJson)) {
            try {
                noticeInfo = gson.fromJson(noticeJson, NoticeInfo.class);
            } catch (Exception ignore) {
            }
        }

        if (noticeInfo == null) {
            return;
        }

        // client_ver is a regular expression that has to match the whole version name; the pattern
        // 1\.2\..* matches 1.2.5 but not 1.3.0.
        if (!TextUtils.isEmpty(noticeInfo.client_ver)
                && !ChannelInfo.getVersionName(getContext()).matches(noticeInfo.client_ver)) {
            return;
        }

        long start_time = 0, end_time = Long.MAX_VALUE;
        // Times are parsed in the device's default time zone. A time that fails to parse keeps its
        // default, which leaves that side of the window open.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (!TextUtils.isEmpty(noticeInfo.start_time)) {
            try {
                start_time = sdf.parse(noticeInfo.start_time).getTime();
            } catch (ParseException ignore) {
            }
        }

        if (!TextUtils.isEmpty(noticeInfo.end_time)) {
            try {
                end_time = sdf.parse(noticeInfo.end_time).getTime();
            } catch (ParseException ignore) {
            }
        }

        //默认情况下,上面两个会给个默认值
        long curTime = System.currentTimeMillis();
        if (curTime < start_time || curTime > end_time) {
            return;
        }

        if (noticeInfo.topbar) {
            noticeBar.setVisibility(View.VISIBLE);
            String text = "";
            if (!TextUtils.isEmpty(noticeInfo.title)) {
                text = text + noticeInfo.title;
            } else {
                text = text + "通知";
            }

            // The bar text is the title, or a fixed label when the title is empty, then " : " and
            // the content. A notice with only a title reads "Title : ".
            text = text + " : ";

            if (!TextUtils.isEmpty(noticeInfo.content)) {
                text = text + noticeInfo.content;
            }

            noticeText.setText(text);
            noticeText.requestFocus();
            noticeText.setOnClickListener(new NoticeClickListener(this, noticeInfo));
        } else {
            noticeBar.setVisibility(View.GONE);
        }

        //显示弹窗
        if (noticeInfo.popup) {
            //只弹一次
            if (noticeInfo.popup_once) {
                // The key is per notice id, so notice 7 uses IsFirstPopup7. It defaults to true
                // and is set false after the first dialog, so a notice with a new id pops up
                // again.
                String isFirstPopupKey = "IsFirstPopup" + noticeInfo.notice_id;
                if (PrefsUtil.getBoolean(isFirstPopupKey, true)) {
                    showNoticeDialog(noticeInfo, "first_popup");
                    PrefsUtil.putBoolean(isFirstPopupKey, false);
                }
            } else {
                showNoticeDialog(noticeInfo, "popup");
            }
        }

        //处理关闭
        if (noticeInfo.canBarClose) {
            closeIcon.setVisibility(View.VISIBLE);
            // A bar closed earlier for this notice id stays hidden. Otherwise the close icon gets
            // a NoticeDismissListener holding this key.
            String closeKey = "CloseBar" + noticeInfo.notice_id;
            if (PrefsUtil.getBoolean(closeKey, false)) {
                noticeBar.setVisibility(GONE);
            } else {
                closeIcon.setOnClickListener(new NoticeDismissListener(this, closeKey));
            }
        } else {
            closeIcon.setVisibility(View.INVISIBLE);
        }

        // This check runs last, so it hides the bar even when the notice asks for it.
        if (!BrowserSettings.isWelfareAndAdAllowed()) {
            noticeBar.setVisibility(GONE);
        }

        noticeShown = noticeBar.getVisibility() == VISIBLE;
    }

    public void exitEditMode() {
        loader.exitEditMode();
    }

    public void enterAdMarkMode() {
        browser.enterAdMarkMode();
    }

    public void exitAdMarkMode() {
        browser.exitAdMarkMode();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return true;
        }
        return super.onTouchEvent(ev);
    }

    public void blockMarkedElement() {
        browser.blockMarkedElement();
    }

    public void applyChangedSettings() {
        if (browser != null) {
            browser.applyChangedSettings();
        }
    }

    public void saveState() {
        if (browser != null) {
            browser.saveState();
        }
    }

    /**
     * Until this is called, tabListener is null; the browser gets its WindowListener only here.
     */
    public void setListener(WebViewCallback listener) {
        tabListener = listener;
        browser.setListener(browserListener);
    }

    /**
     * If the notice was showing, a temporary hide uses INVISIBLE so its layout space is kept, and
     * un-hiding makes it visible again. Otherwise hiding sets GONE and un-hiding changes nothing.
     */
    public void setNoticeBarHideTmp(boolean toHideTmp) {
        if (noticeText != null) {
            if (toHideTmp) {
                if (noticeShown) {
                    noticeBar.setVisibility(View.INVISIBLE);
                } else {
                    noticeBar.setVisibility(View.GONE);
                }
            } else {
                if (noticeShown) {
                    noticeBar.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
