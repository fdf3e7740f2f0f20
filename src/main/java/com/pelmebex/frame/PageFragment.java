/*
 * Base for pages shown by FrameActivity. Each page holds its title, right action item and action
 * bar state, and pushes them to the host when attached or when asked. A title comes from a string
 * or a string resource and is reported to the host through the title callback; restoreTitle and
 * onActivityCreated reapply it. Animators loaded for transitions get a PageAnimationListener that
 * drives the host's animation lock. The pause and resume lifecycle methods report page end and
 * start to analytics under the resolved default title, and every lifecycle override logs.
 */
package com.pelmebex.frame;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.z28j.mango.resource.ResourceHolder;
import com.z28j.mango.theme.ThemeManager;
import com.z28j.mango.util.EventReporter;
import com.z28j.mango.util.Logger;
import com.z28j.mango.util.StatusBarHelper;

public abstract class PageFragment extends com.z28j.mango.base.BaseFragment {
    private static final String TAG = PageFragment.class.getSimpleName();
    private TitleCallback titleListener;
    private AnimationLockCallback animationListener;
    private String title;
    private int titleRes;
    private ActionItem actionItem;
    public ResourceHolder resources = new ResourceHolder();
    private boolean titleSetByRes = false;
    private boolean actionBarLocked = false;
    private String customTitle = null;
    /**
     * Set by PageAnimationListener while this page's transition animator runs.
     */
    boolean animating = false;
    /**
     * Remembered so setupActionBar can reapply the page's hidden state each time it runs.
     */
    private boolean actionBarHidden = false;
    private Bundle initArgs;

    protected abstract String getDefaultTitle();

    /**
     * Gives the analytics name for the page: the default title, or a fixed placeholder when the
     * subclass returns null.
     */
    private String resolveTitle() {
        String vTitle = getDefaultTitle();
        if (vTitle == null) {
            vTitle = "TitleFragment";
        }
        return vTitle;
    }

    public void onEnterAnimationStart() {
        if (animationListener != null) {
            animationListener.lockForEnter();
        }
    }

    public void onEnterAnimationEnd() {
        if (animationListener != null) {
            animationListener.unlockForEnter();

        }
    }

    public void onExitAnimationStart() {
        if (animationListener != null) {
            animationListener.lockForExit();
        }
    }

    public void onExitAnimationEnd() {
        if (animationListener != null) {
            animationListener.unlockForExit();
        }
    }

    /**
     * Null when the page is detached; the cast throws ClassCastException under any other activity
     * type.
     */
    public FrameActivity getHostActivity() {
        return (FrameActivity) getActivity();
    }

    public StatusBarHelper getStatusBarHelper() {
        FrameActivity activity = getHostActivity();
        return activity != null ? activity.statusBarHelper : null;
    }

    /**
     * will return null if not running in Activity
     */
    public Context getAppContext() {
        Activity activity = getActivity();
        return activity == null ? null : activity.getApplicationContext();
    }

    public ActionItem getActionItem() {
        return actionItem;
    }

    public void addActionItem(int iconId, View.OnClickListener clickListener) {
        // Padding is 10 density-independent pixels converted to pixels, and the cast truncates, so
        // density 2.0 gives 20 and density 1.33 gives 13. The item is stored even when detached,
        // and the host reads it later through getActionItem.
        actionItem = new ActionItem(iconId, (int) (getResources().getDisplayMetrics().density * 10), clickListener);
        FrameActivity activity = getHostActivity();
        if (activity != null) {
            activity.addActionItem(actionItem);
        }
    }

    protected void setInitArgs(Bundle initArgs) {
        this.initArgs = initArgs;
    }

    /**
     * Unlike addActionItem, the item is stored and forwarded as given, with no padding added.
     */
    public void setActionItem(ActionItem item) {
        actionItem = item;
        FrameActivity activity = getHostActivity();
        if (activity != null) {
            activity.addActionItem(actionItem);
        }
    }

    public void openPage(PageFragment targetPage) {
        Activity activity = getActivity();
        if (activity != null && activity instanceof FrameActivity) {
            ((FrameActivity) activity).openPage(targetPage);
        }
    }

    public void setAnimationListener(AnimationLockCallback listener) {
        animationListener = listener;
    }

    public void setTitleListener(TitleCallback listener) {
        titleListener = listener;
    }

    public void showProgress(boolean anim, long delay) {
        FrameActivity activity = getHostActivity();
        if (activity != null) {
            activity.showProgress(anim, delay);
        }
    }

    /**
     * With override true, setupActionBar stops resetting the action bar views and the status bar
     * tint; it still reapplies the hidden state.
     */
    public void setCustomTitle(boolean override, String title) {
        actionBarLocked = override;
        customTitle = title;
    }

    public boolean handleKeyDown(int keyCode, KeyEvent evt) {
        return false;
    }

    public void onPageShown() {
        // can be overrided
    }

    public void setTitle(String title) {
        // Switching to a string title clears the resource flag, so later restores reuse this
        // string. A null title still reaches the host, whose setTitle ignores it.
        titleSetByRes = false;
        this.title = title;
        if (titleListener != null) {
            titleListener.onTitleChanged(this.title);
        }
    }

    public void setTitleRes(int res) {
        // Zero is ignored. Before created is set, the resource is only recorded and resolved later
        // in onActivityCreated. Afterward it is resolved at once through setTitle, which resets
        // titleSetByRes to false.
        if (res == 0)
            return;
        titleSetByRes = true;
        titleRes = res;
        if (created) {
            setTitle(getActivity().getString(titleRes));
        }
    }

    public void dismissProgress(boolean anim) {
        FrameActivity activity = getHostActivity();
        if (activity != null) {
            activity.dismissProgress(anim);
        }
    }

    public void setActionBarHidden(boolean hidden) {
        actionBarHidden = hidden;
        FrameActivity activity = getHostActivity();
        if (activity != null) {
            activity.setActionBarHidden(actionBarHidden);
        }
    }

    public void popPage() {
        Activity activity = getActivity();
        if (activity != null && activity instanceof FrameActivity) {
            ((FrameActivity) activity).popPage();
        }
    }

    /**
     * Reapplies whichever title source was set last and dismisses the progress bar.
     */
    public void restoreTitle() {
        if (titleSetByRes && titleRes != 0) {
            setTitleRes(titleRes);
        } else {
            setTitle(title);
        }
        dismissProgress(false);
    }

    /**
     * Unless the page locked the bar with setCustomTitle, this resets the shared action bar to
     * show the back button, title and shadow, then tints the status bar. The hidden state is
     * reapplied either way. BackStackListener calls this for the page uncovered by a pop.
     */
    public void setupActionBar() {
        if (!actionBarLocked) {
            FrameActivity activity = getHostActivity();
            if (activity != null) {
                // setup action bar through host activity
                activity.getActionBarFragment().hideAllViews();
                activity.getActionBarFragment().setBackVisibility(View.VISIBLE);
                activity.getActionBarFragment().setTitleVisibility(
                        View.VISIBLE);
                activity.setShadowVisibility(View.VISIBLE);

            }
            // setup status bar
            StatusBarHelper controller = getStatusBarHelper();
            if (controller != null) {
                int col = ThemeManager.getInstance().getPrimaryColor();
                if (ThemeManager.isHomeThemeEnabled()) {
                    col = ThemeManager.getInstance().getThemeColors().primaryColor;
                }
                controller.setStatusBarTintColor(col);
            }
        }
        setActionBarHidden(actionBarHidden);
    }

    @Override
    public void refreshTheme() {
        super.refreshTheme();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The views are reset before the title is applied, so the title shown afterward is this
        // page's. A pending resource title is resolved through setTitleRes.
        setupActionBar();
        if (titleSetByRes && titleRes != 0) {
            setTitleRes(titleRes);
        } else {
            setTitle(title);
        }
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        Animator anim;
        // Only transitions with a custom animator resource get the lock listener. With nextAnim 0
        // or a missing resource, the superclass animator is used and no lock is taken.
        if (nextAnim == 0) {
            anim = super.onCreateAnimator(transit, enter, nextAnim);
        } else {
            try {
                anim = AnimatorInflater.loadAnimator(getActivity(), nextAnim);
                anim.addListener(new PageAnimationListener(this, enter));
            } catch (Resources.NotFoundException e) {
                anim = super.onCreateAnimator(transit, enter, nextAnim);
            }
        }
        return anim;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.debug(TAG, getTitle() + "onDestroy");
        // Once released here, resources is null, so it must not be used after destroy.
        resources.release();
        resources = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.debug(TAG, getTitle() + "onDestroyView");
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.debug(TAG, getTitle() + "onPause");
        // Ends the analytics page that onResume started, under the same resolved title.
        MobclickAgent.onPageEnd(resolveTitle());
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug(TAG, getTitle() + "onResume");
        String vTitle = resolveTitle();
        MobclickAgent.onPageStart(vTitle);
        EventReporter.withName("TitleFragmentResume")
                .withParam("page", vTitle).report();
        // The stored title is pushed to the host again on every resume, so the action bar shows
        // this page's title once it is back on top.
        if (titleListener != null) {
            titleListener.onTitleChanged(title);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.debug(TAG, getTitle() + "onStop");
    }

    public Bundle getInitArgs() {
        return initArgs;
    }

    public String getTitle() {
        return title;
    }
}
