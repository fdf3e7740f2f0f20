/*
 * Builds the address bar from an NvUrlView, an action text, a title and a no-footprint icon, and
 * passes page events from the host straight to the url view. NvBarListener and NvBarClickListener
 * feed user actions back here. The label they leave on the action text decides in onActionClicked
 * whether the bar closes, opens a URL or searches. The host learns of results only through the
 * NvBarCallback set with setListener; with no callback, actions only hide the keyboard.
 */
package com.quarolix.browser.nvbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarolix.browser.R;
import com.quarolix.settings.BrowserSettings;
import com.z28j.mango.event.EventBus;
import com.z28j.mango.event.EventListener;
import com.z28j.mango.theme.ThemeManager;
import com.z28j.mango.util.UrlUtils;

/**
 * 一个地址栏+搜索框的UI组件
 */
public class NvBarView extends RelativeLayout {
    /**
     * Starts as the theme's primary colour and is replaced by setTintColor; it is also sent along
     * with every tip list.
     */
    int tintColor = ThemeManager.getInstance().getPrimaryColor();
    TextView actionText;
    ImageView noPrintIcon;
    /**
     * May be null: every callback use here and in the listeners is guarded.
     */
    NvBarCallback callback;

    private TextView titleView;
    private View barRoot;
    private NvUrlView urlView;

    public NvBarView(Context context) {
        super(context);
        setupViews(context);
    }

    private void setupViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ak, this, true);
        barRoot = findViewById(R.id.x);
        urlView = (NvUrlView) findViewById(R.id.ee);
        actionText = (TextView) findViewById(R.id.ef);
        titleView = (TextView) findViewById(R.id.eg);
        noPrintIcon = (ImageView) findViewById(R.id.ed);
        noPrintIcon.setVisibility(BrowserSettings.isNoFootprint() ? View.VISIBLE : View.GONE);
        actionText.setOnClickListener(new NvBarClickListener(this));
        urlView.setListener(new NvBarListener(this));
        // Field initializers, including noPrintListener, run before the constructor body, so the
        // listener is already built when it is registered here.
        EventBus.getInstance().register("EVENT_NOPRINT_CHANGE", noPrintListener);
    }

    final void onActionClicked() {
        String text = "";
        if (urlView != null) {
            text = urlView.getText();
        }
        // The decision relies on the label's text, so the comparisons below must match the
        // resources NvBarListener sets.
        String buttonText = actionText.getText().toString();
        if (buttonText.equals(this.getResources().getString(R.string.fp))) {
            // 关闭地址栏
            closeBar();
        } else if (buttonText.equals(this.getResources().getString(R.string.dd))) {
            // 直接访问这个地址
            if (callback != null) {
                callback.openUrl(UrlUtils.normalizeUrl(text));
            }
            hideKeyboard();
        } else {
            // 搜索，按当前搜索引擎的搜索格式来
            if (callback != null) {
                // Any label other than close or open, including one never set, leads to a search
                // built with the url view's current engine.
                callback.openUrl(urlView.buildSearchUrl(text));
            }
            hideKeyboard();
        }
    }

    public void closeBar() {
        hideKeyboard();
        if (callback != null) {
            // A null tip list is passed first, the same value the url view uses for no
            // suggestions, before the host is told the bar closed.
            callback.showTips(null, tintColor);
            callback.onBarClosed();
        }
    }

    public void onIconReceived(Bitmap bm) {
        urlView.onIconReceived(bm);
    }

    public void onTitleReceived(String title) {
        urlView.onTitleReceived(title);
    }

    public void onPageStarted(String url, Bitmap favicon, String title) {
        urlView.onPageStarted(url, favicon, title);
    }

    public void onLoadUrl(String url, String title) {
        urlView.onLoadUrl(url, title);
    }

    public void onProgressChanged(int newProgress) {
        urlView.onProgressChanged(newProgress);
    }

    public void onNewUrl(int tabId, String title, String url) {
        urlView.onNewUrl(tabId, title, url);
    }

    public void hideKeyboard() {
        requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().
                getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard for the window that holds this bar whatever way it was opened.
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    public void onPageFinished(String url, String title) {
        urlView.onPageFinished(url, title);
    }

    public void focusInput() {
        urlView.focusInput();
    }

    /**
     * 刷新搜索引擎及无痕浏览的图标状态
     */
    public void refreshPrintIcon() {
        // The url view reloads its engine only when BrowserSettings reports a pending search
        // change; the icon is then reread from settings.
        if (urlView != null) {
            urlView.onEngineChanged();
        }
        if (noPrintIcon != null) {
            noPrintIcon.setVisibility(BrowserSettings.isNoFootprint() ? View.VISIBLE : View.GONE);
        }
    }

    public boolean isUrlFocused() {
        return urlView.isUrlFocused();
    }

    public void onButtonClick(View v) {
        urlView.onButtonClick(v);
    }

    private EventListener noPrintListener = new NoPrintListener(this);

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Disabling swaps the input and action for the title by making them fully transparent
        // rather than GONE, so the layout keeps their space.
        if (enabled) {
            urlView.setAlpha(1);
            actionText.setAlpha(1);
            titleView.setVisibility(GONE);
        } else {
            urlView.setAlpha(0);
            actionText.setAlpha(0);
            titleView.setVisibility(VISIBLE);
        }
    }

    public void setListener(NvBarCallback listener) {
        this.callback = listener;
    }

    public void setLoading(boolean loading) {
        urlView.setLoading(loading);
    }

    public void setTintColor(int tintColor) {
        this.tintColor = tintColor;
        // The bar background takes the colour at once, while the url view receives it only if it
        // was found at inflation.
        barRoot.setBackgroundColor(tintColor);
        if (urlView != null) {
            urlView.setTintColor(tintColor);
        }
    }

    public void setTitle(int title) {
        this.setTitle(getResources().getString(title));
    }

    public void setTitle(String title) {
        // A null title shows as empty text, and the int overload reaches here through the resource
        // lookup.
        if (title == null) {
            title = "";
        }
        titleView.setText(title);
    }
}
