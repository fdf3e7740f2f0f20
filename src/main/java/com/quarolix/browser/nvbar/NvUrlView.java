/*
 * Shows either the current page's address or a search input inside the bar, and turns typing into
 * suggestion lookups. Page callbacks update currentUrl, pageTitle and loading, then redraw through
 * refreshState unless the user is editing. UrlFocusListener switches between showFocusedState and
 * the unfocused layouts. queryTips starts a background task that fills tips, and showTips then
 * sorts them by order and hands them to the UrlViewListener. That listener must be set before any
 * focus or tip event arrives, since the focused-path and tip calls use it without checks.
 */
package com.quarolix.browser.nvbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quarolix.browser.MainConstants;
import com.quarolix.browser.R;
import com.quarolix.browser.adblock.AdBlockManager;
import com.quarolix.browser.search.SearchEngineConfigs;
import com.quarolix.gson.model.SearchEngineConfig;
import com.quarolix.gson.model.SearchEngineItem;
import com.quarolix.gson.model.SearchEngineList;
import com.quarolix.settings.BrowserSettings;
import com.quarolix.webview.WebContainer;
import com.z28j.mango.jsbridge.JsHandler;
import com.z28j.mango.task.TaskRunner;
import com.z28j.mango.util.DimenUtils;
import com.z28j.mango.util.ImageLoaderHelper;
import com.z28j.mango.util.Logger;
import com.z28j.mango.util.StringUtils;
import com.z28j.mango.util.UrlUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.List;

public class NvUrlView extends LinearLayout {
    private static final String TAG = NvUrlView.class.getSimpleName();

    ImageView engineIcon;
    ImageView actionButton;
    EditText urlInput;
    private ImageView httpsIcon;
    UrlViewListener listener;
    private TextView blockCountView;
    private ProgressBar progressBar;
    private View siteInfoView;
    private boolean loading = false;
    private String currentUrl = "page://home";
    private String pageTitle = null;
    /**
     * Given in dp and converted to pixels in place by setupViews, so a second conversion would
     * scale the padding twice.
     */
    private int iconPadding = 5;
    private int smallPadding = 2;
    /**
     * Null when the engine list, the selected id or a matching list entry is missing; queryTips
     * and buildSearchUrl then use their fallbacks.
     */
    SearchEngineConfig searchEngine = null;
    /**
     * Set after the first attempt even when creating the web container threw, so initJsEngine
     * makes only one attempt per view.
     */
    private boolean jsInitialized = false;

    /**
     * Filled by the tip tasks and read by showTips; null means no suggestions.
     */
    List<UrlSuggestion> tips = null;

    /**
     * Hidden web container that loads the bundled search page; created lazily by initJsEngine.
     */
    WebContainer jsEngine;
    // false: 采用百度搜索提示
    // true：采用自定义搜索引擎
    boolean useCustomSearch = false;
    // 搜索url模板
    private String searchTemplate = null;

    public NvUrlView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupViews(context);
    }

    public NvUrlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    public NvUrlView(Context context) {
        super(context);
        setupViews(context);
    }

    private void setupViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.al, this, true);
        engineIcon = (ImageView) findViewById(R.id.ej);
        httpsIcon = (ImageView) findViewById(R.id.ek);
        urlInput = (EditText) findViewById(R.id.el);
        actionButton = (ImageView) findViewById(R.id.eo);
        progressBar = (ProgressBar) findViewById(R.id.ei);
        siteInfoView = findViewById(R.id.eh);
        blockCountView = (TextView) findViewById(R.id.en);
        progressBar.setAlpha(0.5f);
        iconPadding = DimenUtils.dpToPx(iconPadding);
        smallPadding = DimenUtils.dpToPx(smallPadding);
        urlInput.setOnFocusChangeListener(new UrlFocusListener(this));
        urlInput.addTextChangedListener(new UrlTextWatcher(this));
        urlInput.setOnEditorActionListener(new UrlEditorActionListener(this));
        engineIcon.setOnTouchListener(new UrlFocusTouchListener(this));
        blockCountView.setOnTouchListener(new UrlNavTouchListener(this));
        // Read early so that queryTips can choose a task before refreshSearchEngine has run.
        useCustomSearch = BrowserSettings.isUseCustomSearch();
    }

    /**
     * 获取焦点时的状态：搜索图标+输入框，输入框有内容时显示清除按钮
     */
    final void showFocusedState() {
        siteInfoView.setVisibility(View.VISIBLE);
        engineIcon.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        httpsIcon.setVisibility(View.GONE);
        blockCountView.setVisibility(View.GONE);
        actionButton.setImageResource(R.drawable.bz);
        actionButton.setBackgroundResource(R.drawable.o);
        actionButton.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        // The clear button appears only when the input already holds text at the moment focus
        // arrives.
        if (!TextUtils.isEmpty(urlInput.getText())) {
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setAlpha(1.0f);
        } else {
            actionButton.setVisibility(View.GONE);
        }
        urlInput.setHint(getResources().getString(R.string.fy));
        // The home address is never placed in the input; the user starts from an empty field with
        // the search hint.
        if (currentUrl == null || currentUrl.equals("page://home")) {
            urlInput.setText("");
        } else {
            urlInput.setText(currentUrl);
            urlInput.postDelayed(new SelectAllRunnable(this), 100);
        }
    }

    /**
     * 刷新url view状态
     */
    final void refreshState() {
        // Focused input always gets the editing layout. Otherwise there are three layouts: the
        // home page, a page still loading (progress plus stop-style action), and a loaded page
        // (optional HTTPS icon and block count).
        if (urlInput.isFocused()) {
            showFocusedState();
        } else {
            if (currentUrl.equals("page://home")) {
                siteInfoView.setVisibility(View.GONE);// 在首页隐藏状态图标
                actionButton.setVisibility(GONE);
                blockCountView.setVisibility(GONE);
                urlInput.setText("");
                urlInput.setHint(getResources().getString(R.string.fy));
            } else {
                engineIcon.setVisibility(View.GONE);
                if (loading) {
                    siteInfoView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    httpsIcon.setVisibility(View.GONE);
                    blockCountView.setVisibility(View.GONE);
                    actionButton.setVisibility(View.VISIBLE);
                    actionButton.setImageResource(R.drawable.c8);
                    actionButton.setBackgroundResource(R.color.ab);
                    actionButton.setPadding(smallPadding, smallPadding, smallPadding, smallPadding);
                } else {
                    actionButton.setVisibility(View.VISIBLE);
                    actionButton.setImageResource(R.drawable.cf);
                    actionButton.setBackgroundResource(R.color.ab);
                    actionButton.setPadding(smallPadding, smallPadding, smallPadding, smallPadding);
                    if (BrowserSettings.isShowHttpsIcon()) {
                        if (!TextUtils.isEmpty(currentUrl) && currentUrl.startsWith("https://")) {
                            siteInfoView.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                            engineIcon.setVisibility(View.GONE);
                            httpsIcon.setVisibility(View.VISIBLE);
                        } else {
                            siteInfoView.setVisibility(View.GONE);
                        }
                    } else {
                        siteInfoView.setVisibility(View.GONE);
                    }
                    // Example: with 3 logged blocks and ad blocking on, the count shows "3"; with
                    // blocking off or an empty log, it is hidden.
                    int blockCount = AdBlockManager.getInstance().getBlockLog().size();
                    if (blockCount > 0 && AdBlockManager.getInstance().isEnabled()) {
                        blockCountView.setVisibility(View.VISIBLE);
                        blockCountView.setText(String.valueOf(blockCount));
                    } else {
                        blockCountView.setVisibility(View.GONE);
                    }
                }
                // While unfocused, the action button is dimmed to 40% whether it shows the stop or
                // the reload image.
                actionButton.setAlpha(0.4f);
                String hint = "";
                switch (MainConstants.cacheMode) {
                    case 1:
                        hint = pageTitle;
                        if (TextUtils.isEmpty(hint)) {
                            if (currentUrl != null) {
                                hint = UrlUtils.getHost(currentUrl);
                            }
                        }
                        break;
                    case 2:
                        hint = currentUrl;
                        break;
                    default:
                        if (currentUrl != null) {
                            hint = UrlUtils.getHost(currentUrl);
                        }
                        break;
                }
                // If the chosen source gave nothing, the full URL is used, and then an empty
                // string.
                if (TextUtils.isEmpty(hint)) {
                    if (currentUrl != null) {
                        hint = currentUrl;
                    } else {
                        hint = "";
                    }
                }
                urlInput.setHint(hint);
                // The address is shown only as a hint over empty text, so the visible text is
                // cleared each time the bar leaves the editing layout.
                urlInput.setText("");
            }
        }
    }

    /**
     * Skips the redraw while loading or while the user edits; callers that end a load clear
     * loading first so the redraw happens.
     */
    final void refreshIfNotLoading() {
        if (!loading && !isUrlFocused()) {
            refreshState();
        }
    }

    private void initJsEngine() {
        // Creates the web container with the bundled search page, registers tipsListener for its
        // callbacks and resolves the engine. Any exception clears searchEngine, but the view is
        // still marked initialized.
        if (!jsInitialized && jsEngine == null) {
            try {
                jsEngine = new WebContainer(this, getContext());
                jsEngine.loadUrl("file:///android_asset/JsWebSearchEngien.html");
                jsEngine.addJsListener(tipsListener);
                refreshSearchEngine();
            } catch (Exception e) {
                searchEngine = null;
            }
            jsInitialized = true;
        }
    }

    /**
     * Empty input shows the cleared (null) list at once and starts no lookup, nor does input equal
     * to currentUrl. UrlSuggestTask runs only when an engine is set and the custom template is off;
     * otherwise TipLoadTask runs.
     */
    final void queryTips() {
        // tips is cleared before any lookup, so input that starts no task, or a task that drops
        // its result, yields no suggestions instead of the previous ones.
        tips = null;
        initJsEngine();
        // Retries engine resolution each time while no engine is set, for example after the list
        // first failed to load.
        if (searchEngine == null) {
            refreshSearchEngine();
        }
        if (urlInput.isFocused()) {
            String text = urlInput.getText().toString();
            // 输入为空时直接显示tips
            if (TextUtils.isEmpty(text)) {
                showTips();
            } else if (!StringUtils.isEqual(currentUrl, text)) {
                // url相同时不加载查询
                if (searchEngine != null && !useCustomSearch) {
                    TaskRunner.execute(new UrlSuggestTask(this));
                } else {
                    TaskRunner.execute(new TipLoadTask(this));
                }
            }
        }
    }

    /**
     * JS handler for the app.search / onTips callback, created with the view but attached to the
     * web container only by initJsEngine.
     */
    private JsHandler tipsListener = new UrlTipsRequest(this, "app.search", "onTips");
    /**
     * A single instance that onNewUrl posts after its delay.
     */
    private Runnable refreshTask = new RefreshRunnable(this);

    final void showTips() {
        // Sorts in place by ascending order using TipSortComparator; null passes through unchanged
        // as no tips.
        if (tips != null) {
            Collections.sort(tips, new TipSortComparator(this));
        }
        listener.onTips(tips);
    }

    /**
     * 设置Url
     *
     * @param url
     */
    private void setUrl(String url) {
        urlInput.setText(url);
    }

    /**
     * Rereads the custom-search flag and template, then resolves the selected engine id to a
     * config, using the first list entry when no id is set. The engine is kept only if the list
     * also has an entry with that id, a non-empty id and an icon URL. That entry supplies the
     * engine icon, unless custom search owns it, and the input hint.
     */
    public void refreshSearchEngine() {
        useCustomSearch = BrowserSettings.isUseCustomSearch();
        searchTemplate = BrowserSettings.getCustomSearch();
        if (useCustomSearch) {
            engineIcon.setImageResource(R.drawable.ct);
        }
        String curId = BrowserSettings.getSearchEngine();
        SearchEngineList list = SearchEngineConfigs.getEngineList(getContext());
        // A missing or empty engine list clears the engine.
        if (list == null || list.searchEngineItems == null || list.searchEngineItems.length == 0) {
            searchEngine = null;
            return;
        }
        if (curId == null) {
            curId = list.searchEngineItems[0].id;
        }
        // If the first entry has no id, the method returns and searchEngine keeps its previous
        // value.
        if (curId == null) {
            return;
        }
        searchEngine = SearchEngineConfigs.getConfig(getContext(), curId);
        // An unknown id also returns early and leaves the icon and hint as they were.
        if (searchEngine == null) {
            return;
        }
        for (int i = 0; i < list.searchEngineItems.length; i++) {
            SearchEngineItem item = list.searchEngineItems[i];
            if (item == null) {
                continue;
            }
            if (TextUtils.isEmpty(item.id)) {
                continue;
            }
            // An entry without an icon URL is skipped even when its id matches, so that engine
            // ends up cleared below.
            if (TextUtils.isEmpty(item.iconUrl)) {
                continue;
            }
            String id = item.id;
            if (curId.equals(id)) {
                if (!useCustomSearch) {
                    ImageLoaderHelper.displayImage(item.iconUrl, engineIcon);
                }
                if (!TextUtils.isEmpty(item.hint)) {
                    urlInput.setHint(item.hint);
                }
                return;
            }
        }
        // 列表中没有当前引擎
        searchEngine = null;
    }

    public void onProgressChanged(int newProgress) {
        Logger.debug(TAG, "onProgressChanged " + newProgress);
        // Only 100 ends loading; other values are just logged, and the progress bar is not given a
        // value here.
        if (newProgress == 100) {
            loading = false;
            refreshIfNotLoading();
        }
    }

    public void onNewUrl(int tabId, String title, String url) {
        // Sets the new address and clears loading, but defers the refresh task by 500 ms instead
        // of redrawing at once.
        this.currentUrl = url;
        loading = false;
        postDelayed(refreshTask, 500);
    }

    public void onIconReceived(Bitmap bm) {
    }

    public void onTitleReceived(String title) {
        Logger.debug(TAG, "onReceivedTitle" + title);
        this.pageTitle = title;
        // Like the other page callbacks, this skips the redraw while editing.
        if (!isUrlFocused()) {
            refreshState();
        }
    }

    public void onPageStarted(String url, Bitmap favicon, String title) {
        Logger.debug(TAG, "onPageStarted" + url);
        this.currentUrl = url;
        this.pageTitle = title;
        loading = true;
        if (!isUrlFocused()) {
            refreshState();
        }
    }

    public void onLoadUrl(String url, String title) {
        Logger.debug(TAG, "onLoadUrl" + url);
        this.currentUrl = url;
        this.pageTitle = title;
        loading = true;
        if (!isUrlFocused()) {
            refreshState();
        }
    }

    /**
     * 搜索地址构造
     *
     * @param param
     * @return
     */
    public String buildSearchUrl(String param) {
        // Null is treated as an empty query, so the encoding below always has a string.
        if (param == null) {
            param = "";
        }
        // Engine templates take one %s for the UTF-8 URL-encoded query; for example, the input "a
        // b" is inserted as "a+b".
        if (searchEngine != null && !useCustomSearch) {
            try {
                return String.format(searchEngine.targetUrl, URLEncoder.encode(param, "utf-8"));
            } catch (UnsupportedEncodingException e) {
                // ignore
            }
        }
        // Without an engine, or with custom search on, the custom template is used if it is
        // non-empty, and otherwise the fixed default search URL.
        try {
            String suffix = URLEncoder.encode(param, "utf-8");
            if (useCustomSearch && !TextUtils.isEmpty(searchTemplate)) {
                return String.format(searchTemplate, suffix);
            } else {
                return "https://m.baidu.com/s?word=" + suffix;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            // ignore
        }
        // Reached only when formatting throws, for example on a template with a bad format
        // specifier.
        return "https://m.baidu.com/";
    }

    public void onEngineChanged() {
        if (BrowserSettings.consumeSearchChanged()) {
            refreshSearchEngine();
        }
    }

    public void onPageFinished(String url, String title) {
        Logger.debug(TAG, "onPageFinished" + url);
        this.currentUrl = url;
        this.pageTitle = title;
        // loading is cleared first so that refreshIfNotLoading redraws unless the user is editing.
        loading = false;
        refreshIfNotLoading();
    }

    public boolean isUrlFocused() {
        return urlInput.isFocused();
    }

    public void focusInput() {
        urlInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) urlInput.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput shows the keyboard if it is hidden, so calling this while the keyboard
        // is already up can hide it.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public String getText() {
        return urlInput.getText().toString();
    }

    public void onButtonClick(View v) {
        switch (v.getId()) {
            // Only the action button is handled. While editing it clears the input; otherwise it
            // stops a load in progress or reloads the page, matching the image refreshState chose.
            case R.id.eo:
                if (urlInput.isFocused()) {
                    // 如果获取到焦点则清空内容
                    urlInput.setText("");
                } else {
                    if (loading) {
                        if (listener != null) {
                            listener.onStopLoading();
                        }
                    } else {
                        if (listener != null) {
                            listener.onRefresh();
                        }
                    }
                }
                break;
        }
    }

    public void setListener(UrlViewListener listener) {
        this.listener = listener;
    }

    public void setLoading(boolean loading) {
        // Stores the flag even while editing, so the next unfocused refresh picks the matching
        // stop or reload layout.
        this.loading = loading;
        if (!isUrlFocused()) {
            refreshState();
        }
    }

    public void setTintColor(int tintColor) {

    }
}
