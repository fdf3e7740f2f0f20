/*
 * Hosts a stack of page fragments under one shared action bar and keeps its own pageStack
 * alongside the fragment back stack. Pages arrive in three ways: as the root from createPage in
 * onCreate, through openPage, or through an intent carrying the open-page action. openPage pushes
 * each page to both the switcher and pageStack. popPage pops the back stack, and BackStackListener
 * then pops pageStack and resyncs the bar. An animation counter, raised and lowered through the
 * lock callbacks, makes popPage ignore requests while any page animation runs, as does an active
 * swipe.
 */
package com.pelmebex.frame;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.pelmebex.app.ColorIds;
import com.pelmebex.app.LayoutIds;
import com.pelmebex.app.ViewIds;
import com.z28j.mango.switchfragment.BackSwipeLayout;
import com.z28j.mango.switchfragment.FragmentSwitcher;
import com.z28j.mango.theme.ThemeManager;

import java.util.EmptyStackException;
import java.util.Stack;

public abstract class FrameActivity extends com.z28j.mango.base.BaseActivity implements
        ActionBarListener, AnimationLockCallback, TitleCallback {
    protected View actionBarShadow;
    private RelativeLayout rootLayout;
    private View overlayView;
    /**
     * Back stack size seen at the last change; BackStackListener compares against it to detect
     * pops.
     */
    int lastBackStackCount = 0;
    FragmentManager fragmentManager;
    private FragmentSwitcher fragmentSwitcher;
    protected ActionBarFragment actionBarFragment;
    private BackSwipeLayout swipeLayout;
    /**
     * Pages in push order with the root at the bottom; it is set to null in onDestroy, which
     * onKeyDown checks for.
     */
    Stack<PageFragment> pageStack = new Stack<PageFragment>();
    /**
     * Number of page animations currently running: the lock methods raise it, the unlock methods
     * lower it, and popPage reads it.
     */
    private Counter animationLock = new Counter();

    /**
     * Only the open-page action is acted on. PageRegistry resolves the intent to a PageInfo, whose
     * page class is built by its no-argument constructor and given the intent's KEY_BUNDLE extra.
     * An unresolved intent or a failed instantiation opens nothing.
     */
    private void openPageFromIntent(Intent intent) {
        String action = intent.getAction();
        if (action == null)
            return;
        if (action.equals("com.z28j.mango.intent.action.openpage")) {
            // view page
            PageInfo info = PageRegistry.resolve(intent);
            if (info != null) {
                try {
                    PageFragment fragment = info.getPageClass().newInstance();
                    fragment.setInitArgs(intent
                            .getBundleExtra("KEY_BUNDLE"));
                    openPage(fragment);
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_switch_actionbar);
        rootLayout =  findViewById(ViewIds.activity_root_view);
        actionBarShadow = findViewById(ViewIds.action_bar_shadow);
        fragmentManager = getFragmentManager();
        // The action bar fragment is looked up from the inflated layout, so the layout must
        // declare it under ViewIds.action_bar.
        actionBarFragment = (ActionBarFragment) fragmentManager
                .findFragmentById(ViewIds.action_bar);
        actionBarFragment.setListener(this);
        fragmentManager
                .addOnBackStackChangedListener(new BackStackListener(this));
        LayoutInflater inflater = LayoutInflater.from(this);
        swipeLayout = findViewById(ViewIds.fragment_containner);
        // The swipe layout is handed the same counter that the lock callbacks update.
        swipeLayout.setAnimCount(animationLock);
        fragmentSwitcher = new FragmentSwitcher(fragmentManager, swipeLayout);
        // When restoring from saved state, no root page is created or pushed here.
        if (savedInstanceState == null) {
            PageFragment page = createPage(inflater, swipeLayout,
                    savedInstanceState);
            if (page != null) {
                page.setTitleListener(this);
                setTitle(page.getTitle());
                pageStack.push(page);
                fragmentSwitcher.showRoot(page);
            }
        }
        fragmentSwitcher.setCallback(new SwitchListener(this));
        initStatusBarPadding();
        updateOverlay();
        // This runs after the root page is in place, so a page opened from the launching intent is
        // pushed above it.
        openPageFromIntent(getIntent());
        updateShadowVisibility();

    }

    /**
     * Supplies the root page; returning null leaves pageStack empty and shows nothing.
     */
    public abstract PageFragment createPage(LayoutInflater inflater,
                                            ViewGroup container, Bundle savedInstanceState);

    public void onButtonClick(View v) {
        int id = v.getId();
        switch (id) {

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // After this, pageStack is null, so any code running after destroy must check it, as
        // onKeyDown does.
        pageStack.clear();
        pageStack = null;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 直接传递当前页面
        if (pageStack == null || pageStack.empty()) {
            return super.onKeyDown(keyCode, event);
        }
        // Only the top page sees the key; a true result consumes it, and otherwise the default
        // handling runs.
        try {
            PageFragment frag = pageStack.peek();
            if (frag != null) {
                if (frag.handleKeyDown(keyCode, event))
                    return true;
            }
        } catch (EmptyStackException e) {
            // do nothing
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        openPageFromIntent(intent);
    }

    @Override
    public void onTitleChanged(String title) {
        setTitle(title);
    }

    @Override
    public void setTitle(int resId) {
        // Sets both the window title and the action bar's title view.
        super.setTitle(resId);
        actionBarFragment.titleView.setText(resId);
    }

    @Override
    public void setTitle(CharSequence title) {
        // A null title is ignored, so the previous title stays shown.
        if (title != null) {
            super.setTitle(title);
            actionBarFragment.titleView.setText(title);
        }
    }

    @Override
    public void setTitleColor(int color) {
        actionBarFragment.setTitleColor(color);
    }

    public void showProgress(boolean anim, long delay) {
        actionBarFragment.showProgress(anim, delay);
    }

    protected void initStatusBarPadding() {
        // When enableTranslucentStatus(true) reports true, the root is padded down by the status
        // bar height so content starts below it. The bar is then tinted with the primary color, or
        // with the home theme's primary color when that theme is enabled.
        if (enableTranslucentStatus(true)) {
            rootLayout.setPadding(0, statusBarHelper.getConfig()
                    .getStatusBarHeight(), 0, 0);
            statusBarHelper.setStatusBarTintEnabled(true);
            statusBarHelper.setup(false, this);
            int col = ThemeManager.getInstance().getPrimaryColor();
            if (ThemeManager.isHomeThemeEnabled()) {
                col = ThemeManager.getInstance().getThemeColors().primaryColor;
            }
            statusBarHelper.setStatusBarTintColor(col);
        }
    }

    @Override
    public void setTranslucentStatus(boolean translucent) {
        super.setTranslucentStatus(translucent);
        // This reverses the padding from initStatusBarPadding. Translucent removes the top padding
        // and disables tinting; opaque restores the status bar height padding and enables status
        // and navigation tint. Nothing happens while the helper or the root layout is still null.
        if (statusBarHelper != null && rootLayout != null) {
            rootLayout.setPadding(0, translucent ? 0 : statusBarHelper.getConfig().getStatusBarHeight(), 0, 0);
            statusBarHelper.setStatusBarTintEnabled(!translucent);
            statusBarHelper.setNavigationBarTintEnabled(!translucent);
        }
    }

    @Override
    public void onBack() {
        // Ignored during a swipe; otherwise the progress indicator is hidden before popping.
        if (!swipeLayout.isSwiping()) {
            actionBarFragment.dismissProgress(false);
            popPage();
        }
    }

    public void dismissProgress(boolean anim) {
        actionBarFragment.dismissProgress(anim);
    }

    /**
     * Night mode adds one full-size overlay in front of the whole root. It
     * is removed when the mode is off, and the status bar is refreshed either way.
     */
    public void updateOverlay() {
        // The null check on overlayView keeps repeated calls in night mode from stacking more than
        // one overlay.
        if (ThemeManager.isNightMode()) {
            if (overlayView == null) {
                overlayView = new View(this);
                overlayView.setBackgroundResource(ColorIds.literary_color);
                rootLayout.addView(overlayView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                overlayView.bringToFront();
            }
        } else if (overlayView != null) {
            rootLayout.removeView(overlayView);
            overlayView = null;
        }
        if (statusBarHelper != null) {
            statusBarHelper.refresh();
        }
    }

    /**
     * Follows the theme's shadow setting; onCreate calls it once after the content is set up.
     */
    public void updateShadowVisibility() {
        if (actionBarShadow != null) {
            if (ThemeManager.isShadowEnabled()) {
                actionBarShadow.setVisibility(View.VISIBLE);
            } else {
                actionBarShadow.setVisibility(View.GONE);
            }
        }
    }

    public void setShadowVisibility(int visibility) {
        // The requested visibility only applies when the theme enables shadows; otherwise the
        // shadow is kept gone.
        if (ThemeManager.isShadowEnabled()) {
            if (actionBarShadow != null)
                actionBarShadow.setVisibility(visibility);
        } else {
            actionBarShadow.setVisibility(View.GONE);
        }
    }

    protected void addActionItem(ActionItem item) {
        actionBarFragment.setRightIcon(item);
    }

    public ActionBarFragment getActionBarFragment() {
        return actionBarFragment;
    }

    /**
     * A hide or show transaction is committed only when the state actually changes, so repeated
     * calls add no transactions.
     */
    public void setActionBarHidden(boolean hidden) {
        if (hidden) {
            if (!actionBarFragment.isHidden()) {
                FragmentTransaction trans = fragmentManager.beginTransaction();
                trans.hide(actionBarFragment);
                trans.commit();
            }
        } else {
            if (actionBarFragment.isHidden()) {
                FragmentTransaction trans = fragmentManager.beginTransaction();
                trans.show(actionBarFragment);
                trans.commit();
            }
        }
    }

    /**
     * The page's title and animation callbacks are wired to this activity before pushing. That way
     * its transition animations raise the lock and its title changes reach the action bar.
     */
    public void openPage(PageFragment fragment) {
        fragment.setTitleListener(this);
        fragment.setAnimationListener(this);
        setTitle(fragment.getTitle());
        fragmentSwitcher.push(fragment);
        pageStack.push(fragment);
        actionBarFragment.setRightIcon(fragment.getActionItem());
    }

    public void popPage() {
        // 滑动或动画过程中忽略popPage调用
        if (swipeLayout.isSwiping() || animationLock.count > 0)
            return;
        FragmentManager fm = getFragmentManager();
        // While back stack entries remain, the page that will become the top gets its title and
        // right icon restored before the pop. For example, with three pages (size 3), index 1 is
        // that page.
        if (fm.getBackStackEntryCount() > 0) {
            if (pageStack.size() >= 2) {
                PageFragment page = pageStack.get(pageStack.size() - 2);
                if (page != null) {
                    page.restoreTitle();
                    actionBarFragment.setRightIcon(page.getActionItem());
                }
            }
            // The pop fires BackStackListener, which removes the top from pageStack.
            fm.popBackStackImmediate();
        } else {
            // With an empty back stack, back closes the activity.
            finish();
        }
    }

    public Stack<PageFragment> getPageStack() {
        return pageStack;
    }

    /**
     * Enter and exit locks share one counter, so popPage stays blocked until every started
     * animation has ended. Each update is synchronized on the counter itself.
     */
    @Override
    public void lockForEnter() {
        synchronized (animationLock) {
            animationLock.count++;
        }
    }

    @Override
    public void unlockForEnter() {
        synchronized (animationLock) {
            animationLock.count--;
        }
    }

    @Override
    public void lockForExit() {
        synchronized (animationLock) {
            animationLock.count++;
        }
    }

    @Override
    public void unlockForExit() {
        synchronized (animationLock) {
            animationLock.count--;
        }
    }

    /**
     * Reapplies the action bar theme, then retints the status bar using the same color choice as
     * initStatusBarPadding.
     */
    public void refreshStatusBar() {
        actionBarFragment.applyTheme();
        if (statusBarHelper != null) {
            int col = ThemeManager.getInstance().getPrimaryColor();
            if (ThemeManager.isHomeThemeEnabled()) {
                col = ThemeManager.getInstance().getThemeColors().primaryColor;
            }
            statusBarHelper.setStatusBarTintColor(col);
        }
    }

}
