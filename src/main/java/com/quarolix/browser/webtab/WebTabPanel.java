/*
 * Frame holding the tab strip and a WebBrowser, and switching between the full browser and a tab
 * switcher with 300 ms animations. collapsePanel shrinks the browser to a 70% card and reveals the
 * strip. collapseImmediately zooms the selected card back to full screen. expandPanel grows the
 * browser from its center. The ready flag gates these: it is cleared when one starts and set again
 * by end listeners such as CollapseCallback, while PanelTabListener ignores tab events in between.
 * Most other methods delegate to the browser.
 */
package com.quarolix.browser.webtab;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.quarolix.browser.R;
import com.z28j.mango.theme.ThemeManager;

public class WebTabPanel extends FrameLayout
{
    WebTabContainer tabContainer;
    WebBrowser browser;
    WebTabEventListener listener;
    /**
     * True when no panel animation is running; starts true.
     */
    boolean ready;
    /**
     * Set by collapsePanel and cleared by expandPanel and collapseImmediately, so while it is true
     * the back key closes the switcher instead of navigating.
     */
    private boolean collapsing;
    /**
     * Created once per panel and handed to the browser in setListener.
     */
    WebViewCallback browserListener;

    public WebTabPanel(Context context)
    {
        super(context);
        ready = true;
        collapsing = false;
        browserListener = new WebTabPanelForwarder(this);
        initViews(context);
    }

    public WebTabPanel(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        ready = true;
        collapsing = false;
        browserListener = new WebTabPanelForwarder(this);
        initViews(context);
    }

    public WebTabPanel(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        ready = true;
        collapsing = false;
        browserListener = new WebTabPanelForwarder(this);
        initViews(context);
    }

    private void initViews(Context context)
    {
        LayoutInflater.from(context).inflate(R.layout.az, this, true);
        tabContainer = (WebTabContainer) findViewById(R.id.fs);
        tabContainer.setListener(new PanelTabListener(this));
        browser = (WebBrowser) findViewById(R.id.ft);
        if( ThemeManager.isNightMode() ){
            setBackgroundColor( Color.rgb( 36, 37, 42 ) );
        }
        else{
            setBackgroundColor( ThemeManager.getInstance().getBackgroundColor() );
        }
    }

    /**
     * listener must be set. The tint is read after the browser has switched, so it belongs to the
     * new tab.
     */
    public void onTabSwitched(long tabId)
    {
        browser.selectTab(tabId);
        //改变状态条颜色
        listener.onTintChanged(browser.getTintColor());
    }

    public void loadUrl(String url, boolean isUserAction)
    {
        if (browser != null)
            browser.loadUrlWithHistory(url, isUserAction);
    }

    /**
     * expand the panel with an animation
     */
    public void expandPanel(boolean needSendNotify)
    {
        // Ignored while another transition is running.
        if (!ready)
            return;
        ready = false;
        collapsing = false;
        // When true (a new tab added with scroll), onTabsHidden is sent and the strip is disabled.
        // When false, the strip is shown almost transparent behind the browser instead.
        if (needSendNotify) {
            listener.onTabsHidden();
            tabContainer.setEnabled(false);
        } else {
            //按日夜间主题更新背景颜色
            if( ThemeManager.isNightMode() ){
                setBackgroundColor( Color.rgb( 36, 37, 42 ) );
            }
            else{
                setBackgroundColor( ThemeManager.getInstance().getBackgroundColor() );
            }
            tabContainer.setVisibility(VISIBLE);
            tabContainer.setAlpha(0.01F);
        }

        //setup animation
        AnimationSet animSet = new AnimationSet(true);
        //coordinates related to the center of the view itself
        ScaleAnimation scaleAnim = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        scaleAnim.setDuration(300L);
        scaleAnim.setInterpolator(new DecelerateInterpolator());
        // WebTabPanelAnimationListener receives needSendNotify for the end of the transition.
        scaleAnim.setAnimationListener(new WebTabPanelAnimationListener(this, needSendNotify));
        // Starts half the browser's height lower and moves to its rest position while the scale
        // grows it from zero, both over 300 ms.
        TranslateAnimation alphaAnim = new TranslateAnimation(0.0F, 0.0F, browser.getHeight() / 2, 0.0F);
        alphaAnim.setDuration(300L);
        alphaAnim.setInterpolator(new DecelerateInterpolator());
        animSet.addAnimation(scaleAnim);
        animSet.addAnimation(alphaAnim);
        // The browser must be on top so that the growing page covers the strip.
        browser.bringToFront();
        browser.startAnimation(animSet);
    }

    public boolean canGoBack()
    {
        // Answers with the browser's tab visibility, not its history.
        return browser.isTabVisible();
    }

    public void reloadPage()
    {
        browser.reloadPage();
    }

    public void addTab(String url, boolean isUserAction)
    {
        tabContainer.addTab(url, isUserAction);
    }

    public void setMode(boolean changeTheme)
    {
        browser.applyTheme(changeTheme);
        tabContainer.refreshTabs(changeTheme);
    }

    public boolean goBackOrCollapse()
    {
        // While an animation runs, this returns true and does nothing. With the switcher up, back
        // zooms the selected card to full screen; otherwise it returns the browser's goBack
        // result.
        boolean ret = true;
        if (ready) {
            if (collapsing)
                collapseImmediately();
            else
                ret = browser.goBack();
        }
        return ret;
    }

    public boolean collapsePanel()
    {
        boolean ret = true;
        // Returns false while a transition runs.
        if (!ready) {
            ret = false;
        } else {
            collapsing = true;
            listener.onTabsShown();
            ready = false;
            // The strip is made visible, loaded and bound before the animation starts, so
            // ExpandAnimationEndListener can restore the stored active tab and capture the browser
            // into it.
            tabContainer.setVisibility(VISIBLE);
            tabContainer.loadTabsIfNeeded();
            tabContainer.bindSelectedTab();
            // 0.7 matches the 70% card size used by WebTabContainer.
            ScaleAnimation anim = new ScaleAnimation(1.0F, 0.7F, 1.0F, 0.7F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            anim.setDuration(300L);
            anim.setInterpolator(new DecelerateInterpolator());
            anim.setAnimationListener(new ExpandAnimationEndListener(this));
            browser.startAnimation(anim);
            // Stays disabled until CollapseCallback re-enables it.
            browser.setEnabled(false);
        }
        return ret;
    }

    public void collapseImmediately()
    {
        if (ready) {
            collapsing = false;
            listener.onTabsHidden();
            ready = false;
            // Needs a selected card, because zoomSelectedTab animates currentTab. CollapseCallback
            // sets ready again and hides the strip when it is done.
            tabContainer.zoomSelectedTab(new CollapseCallback(this));
        }
    }

    public void showHome()
    {
        browser.showHome();
    }

    public void goForward()
    {
        browser.goForward();
    }

    public boolean canGoForward()
    {
        return browser.canGoForward();
    }

    public void stopLoading()
    {
        browser.stopLoading();
    }

    public void exitEditMode()
    {
        browser.exitEditMode();
    }

    public void reloadHome()
    {
        browser.reloadHome();
    }

    public void reloadIfChanged()
    {
         browser.reloadIfChanged();
    }

    public void destroy()
    {
        // Pending thumbnail saves are cancelled before the strip is dropped. Both fields are
        // nulled, so a repeated call does nothing.
        if (tabContainer != null) {
            tabContainer.cancelCapture();
            tabContainer = null;
        }
        if (browser != null) {
            browser.destroy();
            browser = null;
        }
    }

    public void closeAllTabs()
    {
        tabContainer.closeAllTabs();
    }

    public void enterAdMarkMode()
    {
        browser.enterAdMarkMode();
    }

    public void exitAdMarkMode()
    {
        browser.exitAdMarkMode();
    }

    public void blockMarkedElement()
    {
        browser.blockMarkedElement();
    }

    public void applyChangedSettings()
    {
        if (browser != null )
            browser.applyChangedSettings();
    }

    public void saveState()
    {
        if (browser != null)
            browser.saveState();
    }

    public int getTintColor()
    {
        return browser.getTintColor();
    }


    public String getTitle()
    {
        return browser.getTitle();
    }

    public String getUrl()
    {
        return browser.getUrl();
    }

    public void setListener(WebTabEventListener listener)
    {
        // Must run before any tab switch or transition, since those call listener. It also
        // connects the browser to this panel's forwarder.
        this.listener = listener;
        browser.setListener(browserListener);
    }
}
