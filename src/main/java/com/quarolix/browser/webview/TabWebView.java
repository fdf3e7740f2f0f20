/*
 * WebView for one browser tab, tied to a persisted WebTab record. Setup applies fixed web
 * settings, then applies the user's privacy, image, text-size and user-agent choices from
 * BrowserSettings. It also subscribes to settings events so that later changes reach the live
 * view. Page loads add tracking-related headers when privacy options are on. As pages finish,
 * recordUrlChange and showHomePage update the WebTab and save it on a background task. Touch
 * events go first to the gesture detector and the listener, and the ad-marking script object
 * reports back through AdMarkCallback into adMarkJsListener.
 */
package com.quarolix.browser.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Build;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.quarolix.browser.adblock.AdMarkJsObject;
import com.quarolix.browser.adblock.PropertySink;
import com.quarolix.db.dao.webtab.WebTab;
import com.quarolix.settings.BrowserSettings;
import com.quarolix.support.WebDataCleaner;
import com.z28j.mango.event.EventBus;
import com.z28j.mango.event.EventListener;
import com.z28j.mango.task.TaskRunner;
import com.z28j.mango.theme.ThemeManager;
import com.z28j.mango.util.Logger;
import com.z28j.mango.util.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

public class TabWebView extends WebView{
	
	private static final String TAG = TabWebView.class.getSimpleName();
	/**
	 * Colour matrix that maps each of red, green and blue c to 255 - c and keeps alpha unchanged,
	 * so a red value of 200 becomes 55.
	 */
	private static final float[] INVERT_MATRIX = new float[] { -1.0f, 0, 0, 0, 255.0f,
            0, -1.0f, 0, 0, 255.0f,
            0, 0, -1.0f, 0, 255.0f,
            0, 0, 0, 1.0f, 0,
    };
	
	/**
	 * Handler that receives the href message requested in requestFocusedLinkHref.
	 */
	private HitTestHandler webViewClient;
	private GestureDetector gestureDetector;
	private XWebViewListener xWebViewListener;
	/**
	 * Read from the theme when the view is built; later changes reach it only through
	 * setTintColor.
	 */
	private int tintColor = ThemeManager.getInstance().getPrimaryColor();
	/**
	 * A new view starts as the home tab until setHome says otherwise.
	 */
	private boolean home = true;
	private String currentUrl = null;
	String lastTitle = null;
	/**
	 * Mirrors the value last pushed to setLoadsImagesAutomatically, so updateImageLoading calls it
	 * only on a change.
	 */
	private boolean loadImages = true;
	private WebVideoListener videoListener;
	/**
	 * Receives bounds forwarded by AdMarkCallback; while null, bounds are dropped.
	 */
	PropertySink adMarkJsListener;
	
	/**
	 * Persisted tab record; when null, URL and title changes are not saved.
	 */
	WebTab webTab;
	public TabWebView(WebTab webTab, Context context){
		super(context);
		this.webTab = webTab;
		init(context);
	}
	
	/**
	 * Sets a colour filter on the view's hardware layer paint: 0 or any unknown value clears it, 1
	 * is grayscale, 2 inverts colours, and 3 is grayscale and inverted.
	 */
	void applyLayerFilter(int mode, boolean setUp) {
        final Paint layerPaint = new Paint();

        switch (mode) {
        case 0:
            default:
                layerPaint.setColorFilter(null);
            break;

        case 1:
            final ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);
            final ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
            layerPaint.setColorFilter(filter);
        break;

        case 2:
            final ColorMatrixColorFilter invertFilter = new ColorMatrixColorFilter(INVERT_MATRIX);
            layerPaint.setColorFilter(invertFilter);
        break;

        case 3:
            ColorMatrix g = new ColorMatrix();
            g.set(INVERT_MATRIX);
            ColorMatrix gray = new ColorMatrix();
            gray.setSaturation(0.0f);
            ColorMatrix gi = new ColorMatrix();
            gi.setConcat(g, gray);
            final ColorMatrixColorFilter grayInvertFilter = new ColorMatrixColorFilter(gi);
            layerPaint.setColorFilter(grayInvertFilter);
        break;
        }

        // Filtered modes always install the layer. Mode 0 during initial setup leaves the layer
        // type alone; called later, mode 0 installs a hardware layer with no filter, which removes
        // a filter set earlier.
        if (mode == 1 || mode == 2 || mode == 3) {
            setLayerType(View.LAYER_TYPE_HARDWARE, layerPaint);
        } else if (!setUp) {
            setLayerType(View.LAYER_TYPE_HARDWARE, layerPaint);
        }
	}
	
	@SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
	private void init(Context context){
		// The gesture detector is created here; onTouchEvent uses it without a null check, so it
		// must exist before touches arrive.
		webViewClient = new HitTestHandler(this);
        gestureDetector = new GestureDetector(context, new WebViewGestureListener(this));
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        configureSettings();
        applyWebSettings();
        setDrawingCacheEnabled(true);
        setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        setDrawingCacheBackgroundColor(0x00000000);
        setDrawingCacheEnabled(true);
        setWillNotCacheDrawing(false);
        setSaveEnabled(true);

        setFocusable(true);
        setFocusableInTouchMode(true);
        setScrollbarFadingEnabled(true);
        
        addAdMarker();
	}
	
    /**
     * Fixed base settings come first, then the user's rendering mode and privacy choices.
     * applyPrivacySettings must run after the base values, because in no-footprint mode it turns
     * DOM storage, form data, geolocation, app cache and databases back off.
     */
    private synchronized void configureSettings() {
        WebSettings settings = getSettings();
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setJavaScriptEnabled(true);

        settings.setGeolocationEnabled(true);
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setSavePassword(true);

        settings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL); 
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        
        settings.setAppCacheEnabled(true);
        settings.setAppCachePath(WebDataCleaner.getWebCacheDir());
        // Super web cache uses cached copies when present, even expired ones, before the network;
        // otherwise the normal cache rules apply.
        settings.setCacheMode(BrowserSettings.isSuperWebCache() ? WebSettings.LOAD_CACHE_ELSE_NETWORK : WebSettings.LOAD_DEFAULT);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationDatabasePath(WebDataCleaner.getDatabaseDir());
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setSaveFormData(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            settings.setEnableSmoothTransition(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            settings.setMediaPlaybackRequiresUserGesture(true);
        }
        
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Pages may open windows on their own only when script alerts are allowed.
        settings.setJavaScriptCanOpenWindowsAutomatically(!BrowserSettings.isForbidAlert());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
        
        applyLayerFilter(BrowserSettings.getRenderingMode(), true);
        // The listener fields are set by their initializers, which run before the constructor body
        // calls init, so they are not null here.
        EventBus.getInstance().register("EVENT_RENDERING_CHANGE", renderListener);
        applyPrivacySettings();
        EventBus.getInstance().register("EVENT_NOPRINT_CHANGE", printListener);
        EventBus.getInstance().register("EVENT_WEBCACHE_MODE_CHANGE", webCacheListener);
    }
    
    /**
     * Reapplies the no-footprint setting: each storage, cache, geolocation and cookie switch is
     * set to its opposite, so turning the mode off turns them all back on.
     */
    final void applyPrivacySettings() {
        boolean isPrivacy = BrowserSettings.isNoFootprint();
        WebSettings settings = getSettings();
        settings.setDomStorageEnabled(!isPrivacy);

        settings.setSaveFormData(!isPrivacy);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }

        settings.setGeolocationEnabled(!isPrivacy);
        settings.setAppCacheEnabled(!isPrivacy);
        settings.setDatabaseEnabled(!isPrivacy);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later, cookies are flushed to storage before acceptance changes, and
            // third-party cookies are switched for this view.
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.flush();
            cookieManager.setAcceptCookie(!isPrivacy);
            cookieManager.setAcceptThirdPartyCookies(this, !isPrivacy);
        } else {
            CookieManager.getInstance().setAcceptCookie(!isPrivacy);
        }
    }
    
    /**
     * Images are off only when the load-images setting is off and the device is on a mobile
     * network; in every other case they are on. Example: with the setting off, Wi-Fi gives on,
     * then a switch to mobile data gives off.
     */
    private void updateImageLoading() {
        if (!BrowserSettings.isLoadImages()) {
            if (NetworkUtil.isMobileNetwork(getContext())) {
                if (loadImages) {
                    loadImages = false;
                    getSettings().setLoadsImagesAutomatically(loadImages);
                }
            } else {
                if (!loadImages) {
                    loadImages = true;
                    getSettings().setLoadsImagesAutomatically(loadImages);
                }
            }
        } else {
            if (!loadImages) {
                loadImages = true;
                getSettings().setLoadsImagesAutomatically(loadImages);
            }
        }
    }
    
    /**
     * Re-reads the image, text size and user-agent settings, and can be called again after they
     * change.
     */
    public void applyWebSettings() {
        updateImageLoading();

        getSettings().setTextSize(BrowserSettings.getTextSize());
        // A null UA (the default preset) puts back the WebView's own.
        getSettings().setUserAgentString(BrowserSettings.getUserAgent());
    }
    
    public void notifyPageEvent(int eventType, String url) {
        if (null != xWebViewListener) {
            xWebViewListener.onPageEvent(this, eventType, url);
        }
    }
    
    @JavascriptInterface
    public void addAdMarker() {
        // The script object reports through a new AdMarkCallback bound to this view; pages reach
        // it under the name AdMarker.
        addJavascriptInterface(new AdMarkJsObject(new AdMarkCallback(this)), "AdMarker");
    }

    /**
     * Detaches both clients and pauses the view without destroying it.
     */
    public void releaseCallbacks() {
        setWebChromeClient(null);
        setWebViewClient(null);
        onPause();
    }

    /**
     * Full teardown: the view is hidden, stopped, paused and detached first, then destroyed; an
     * exception from destroy does not escape.
     */
    public void destroyView() {
        setVisibility(View.GONE);
        stopLoading();
        onPause();
        clearAnimation();
        setWebChromeClient(null);
        setWebViewClient(null);
        removeAllViews();
        destroyDrawingCache();
        clearFocus();
        try {
            destroy();
        } catch (Exception e) {
        }
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The listener sees every touch before the WebView handles it, and has no effect on
        // dispatch.
        if (null != xWebViewListener) {
            xWebViewListener.onDispatchTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }
    
    public boolean isHome() {
        return home;
    }
    
    public void requestFocusedLinkHref() {
        // The message targets webViewClient, so the focused link's href arrives in that handler.
        Message msg = webViewClient.obtainMessage();
        if (null != msg) {
            msg.setTarget(webViewClient);
        }
        requestFocusNodeHref(msg);
    }
    
    public void notifyBarHide() {
        // The hide is passed on only in full-screen mode index 1, while notifyBarShow passes the
        // show on in every mode.
        if (BrowserSettings.getFullScreenModeIndex() == 1) {
            if (null != xWebViewListener) {
                xWebViewListener.onBarHide();
            }
        }
    }

    public int getTintColor() {
        return tintColor;
    }
    
    public WebTab getWebTabInfo() {
        return webTab;
    }

    public long getWebViewId() {
        // Returns -1 when the view has no tab record.
        return webTab != null ? webTab.getId() : -1;
    }
    
    public void notifyBarShow() {
        if (null != xWebViewListener) {
            xWebViewListener.onBarShow();
        }
    }
    
    public void recordUrlChange() {

        String targetUrl = getUrl();
        if (currentUrl == null) {
            if (targetUrl == null) {
                return;
            }
        } else {
            if (targetUrl != null && currentUrl.equals(targetUrl)) {
                return;
            } else {
                if (currentUrl.equals("page://home")) {
                }
                if (null == targetUrl) {
                    return;
                }
            }
        }
        currentUrl = targetUrl;
        if (null != webTab && !currentUrl.equals("page://home")) {
            webTab.setUrl(currentUrl);
            webTab.setTitle(getTitle());
            TaskRunner.execute(new SaveWebTabTask(this));
        }
    }
    
    public void recordTitleChange() {
        // Saves only when the title differs from lastTitle; the first call always saves because
        // lastTitle starts null.
        if (null == lastTitle || !lastTitle.equals(getTitle())) {
            lastTitle = getTitle();
            if (null != webTab) {
                TaskRunner.execute(new UpdateTitleTask(this));
            }
        }
    }
    
    public void showHomePage() {
        onPause();
        currentUrl = "page://home";
        if (null != webTab) {
            webTab.setUrl(currentUrl);
            webTab.setTitle(null);
            TaskRunner.execute(new SaveHistoryTask(this));
        }
    }
    
    @Override
    public void loadUrl(String url) {
        // Image loading is rechecked on every load, so a network change since the last load takes
        // effect.
        updateImageLoading();
        // Any privacy option routes the load through the header overload with a fresh, mutable
        // map.
        if (BrowserSettings.isNoFootprint() || BrowserSettings.isDoNotTrack() || BrowserSettings.isHiddenIdentity()) {
            loadUrl(url, new HashMap<String, String>());
            return;
        }
        super.loadUrl(url);
    }
    
    @Override
    public void loadUrl(String url, Map<String, String> extraHeaders) {
        Logger.debug(getClass().getSimpleName(), "loadUrl map:" + url);
        if (BrowserSettings.isNoFootprint()) {
            // No footprint implies do-not-track, and the hidden-identity headers are added only
            // outside no-footprint mode. Example: with no footprint off and both other options on,
            // dnt, x-requested-with and x-wap-profile are all sent.
            extraHeaders.put("dnt", "1");
        } else {
            if (BrowserSettings.isDoNotTrack()) {
                extraHeaders.put("dnt", "1");
            }
            if (BrowserSettings.isHiddenIdentity()) {
                extraHeaders.put("x-requested-with", "");
                extraHeaders.put("x-wap-profile", "");
            }
        }
        // extraHeaders is written in place, so callers must pass a mutable map.
        super.loadUrl(url, extraHeaders);
    }
    
    @Override
    public void onPause(){
    	super.onPause();
    	Logger.debug(TAG, getUrl() + " onPause");
    }
    
    @Override
    public void onResume() {
    	super.onResume();
    	Logger.debug(TAG, getUrl() + " onResume");
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The gesture detector sees each event, but its result is ignored and the WebView always
        // handles the event as well.
        gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }
    
    public void setAdMarkJsListener(PropertySink sink) {
        adMarkJsListener = sink;
    }
    
    public void setHome(boolean home) {
        this.home = home;
    }
    
    public void setTintColor(int tintColor) {
        this.tintColor = tintColor;
    }
    
    public void setWebVideoListener(WebVideoListener listener){
    	this.videoListener = listener;
    }
    
    public void setXWebViewListener(XWebViewListener listener) {
        xWebViewListener = listener;
    }
    
    /**
     * Each settings-event listener holds a reference to this view; configureSettings registers
     * them.
     */
    private EventListener renderListener = new WebSettingListener(this);
    
    private EventListener printListener = new ReloadListener(this);
    
    private EventListener webCacheListener = new CacheModeListener(this);
}
