/*
 * Manages the floating overlays of the home screen: a bottom SettingsPanel menu, a TipListView of
 * URL suggestions and a MiniControlBar. Each is created on first need and added to the host
 * fragment's contentLayout. Slide animations swap the host's own controlBar with its emptyView.
 * BrowserSettings decides whether the mini bar may stand in for the full bar. The listener classes
 * in this package reach back through the package-private host and navBar fields to load URLs, open
 * pages and change visibility.
 */
package com.quarolix.browser;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.quarolix.browser.controlbar.MiniControlBar;
import com.quarolix.browser.nvbar.TipListView;
import com.quarolix.settings.BrowserSettings;
import com.quarolix.settings.SettingsPanel;
import com.pelmebex.frame.FrameActivity;
import com.z28j.mango.task.TaskRunner;
import com.z28j.mango.theme.ThemeManager;
import com.z28j.mango.util.DimenUtils;
import com.z28j.mango.util.ViewAnimator;

import java.util.List;

public class ToolbarController {
    /**
     * Created by showToolbar on its first call and null before that; every other method here
     * checks it for null before use.
     */
    private SettingsPanel toolBar = null;
    /**
     * Reported by isFullscreen; exitFullscreen resets it to false.
     */
    private boolean fullscreen = false;
    /**
     * The floating mini bar, separate from host.controlBar. Only setControlBarVisible creates it,
     * and only when the mini bar is allowed.
     */
    private MiniControlBar controlBar;
    /**
     * Suggestion list. It stays null until showNavBar receives non-null suggestions, and
     * NavBarListener hides it through this field.
     */
    TipListView navBar;
    HomeFragment host;
    public ToolbarController(HomeFragment host) {
        this.host = host;
    }

    /**
     * Creates the panel on the first call, then on every call replays a 150 ms slide from 118 dp
     * below its resting place, even if it is already visible. At density 2 the panel rests 84 px
     * above the bottom and starts 236 px lower.
     */
    public void showToolbar() {
        float density = host.getResources().getDisplayMetrics().density;

        if (toolBar == null) {
            toolBar = new SettingsPanel(host.getActivity());

            RelativeLayout.LayoutParams layoutParams
                    = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // Leaves 42 dp of room under the panel, converted to pixels; at density 3 that is 126
            // px.
            layoutParams.bottomMargin = (int) (42 * density);

            host.contentLayout.addView(toolBar, layoutParams);
            toolBar.setListener(new ToolbarActionsListener(this));
        }

        // Raises the host's controlBar above the panel in drawing order while the panel slides up.
        host.controlBar.bringToFront();

        TranslateAnimation moveAnimation
                = new TranslateAnimation(0, 0, 118 * density, 0);
        moveAnimation.setDuration(150);
        toolBar.startAnimation(moveAnimation);
        toolBar.setVisibility(View.VISIBLE);
    }

    /**
     * Only bars that already exist get the colour. A bar created later keeps its own colour until
     * the next call, although showNavBar passes its own tint to updateTips.
     */
    public void applyTint(int tintColor) {
        if (navBar != null) {
            navBar.setTintColor(tintColor);
        }

        if (controlBar != null) {
            controlBar.setTintColor(tintColor);
        }
    }

    /**
     * Loads the intent's data string through the host only for ACTION_VIEW and ACTION_MAIN. A null
     * intent, any other action, or a null or empty data string changes nothing.
     */
    public void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        if (Intent.ACTION_VIEW.equals(intent.getAction())
                || Intent.ACTION_MAIN.equals(intent.getAction())) {

            String url = intent.getDataString();

            if (!TextUtils.isEmpty(url)) {
                host.loadUrlInTab(url);
            }
        }
    }


    /**
     * Creates the list on the first call that has suggestions. A first call with null returns with
     * nothing created, but once the list exists, null is passed straight to updateTips.
     */
    public void showNavBar(List<?> suggestions, int tintColor) {
        if (navBar == null) {
            if (suggestions == null) {
                return;
            }

            navBar = new TipListView(host.getActivity());

            RelativeLayout.LayoutParams layoutParams
                    = new RelativeLayout.LayoutParams
                    (LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

            // No position rules are given, so the list sits at the top of contentLayout, full
            // width and as tall as its content.
            host.contentLayout.addView(navBar, layoutParams);
            navBar.setListener(new NavBarListener(this));
        }

        navBar.updateTips(suggestions, tintColor);
        // Raised after each update so the list draws above overlays added to contentLayout later,
        // such as the panel or the mini bar.
        navBar.bringToFront();

        if (host != null) {
            FrameActivity frameActivity = host.getHostActivity();

            if (frameActivity != null) {
                // The list's current visibility decides this, not the suggestions: a visible list
                // hides the activity's shadow, and otherwise the host's refreshTint runs.
                if (navBar.getVisibility() == View.VISIBLE) {
                    frameActivity.setShadowVisibility(View.INVISIBLE);
                } else {
                    host.refreshTint();
                }
            }
        }
    }

    /**
     * Swaps between the host's full controlBar and the floating mini bar. When autoSwitch ends up
     * false, showing hides the full bar without showing the mini bar, and it leaves any existing
     * mini bar as it was.
     */
    protected void setControlBarVisible(boolean visible) {
        boolean autoSwitch = true;

        // Full-screen mode index 1 with auto mini bar off is the only case that disables the mini
        // bar. Index 0, for example, keeps it whatever the auto setting is.
        if (BrowserSettings.getFullScreenModeIndex() == 1 && !BrowserSettings.isAutoMiniBar()) {
            autoSwitch = false;
        }

        if (visible && controlBar == null && autoSwitch) {
            controlBar = new MiniControlBar(host.getActivity());

            RelativeLayout.LayoutParams layoutParams
                    = new RelativeLayout.LayoutParams
                    (LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

            // Places the bar centred 10 dp above the bottom; WRAP_CONTENT keeps it to its own
            // size.
            layoutParams.bottomMargin = DimenUtils.dpToPx(10f);

            host.contentLayout.addView(controlBar, layoutParams);
            controlBar.setListener(new MiniControlBarListener(this));
        }

        if (visible) {
            // Each bar is changed only when its state differs, and only the bar being shown is
            // raised.
            if (host.controlBar.getVisibility() == View.VISIBLE) {
                host.controlBar.setVisibility(View.GONE);
            }

            if (autoSwitch && controlBar != null) {
                controlBar.setVisibility(View.VISIBLE);
                controlBar.bringToFront();
            }
        } else {
            // The mini bar is hidden unconditionally, but the full bar is shown and raised only
            // when it was not already visible.
            if (controlBar != null) {
                controlBar.setVisibility(View.GONE);
            }

            if (host.controlBar.getVisibility() != View.VISIBLE) {
                host.controlBar.setVisibility(View.VISIBLE);
                host.controlBar.bringToFront();
            }
        }
    }

    /**
     * Starts a 100 ms slide 180 dp down, 540 px at density 3, and sets the panel GONE right after
     * starting it. This does nothing before the panel exists.
     */
    public void hideToolbar() {
        if (toolBar != null) {
            // Raised first so the host's controlBar stays above the panel as it slides away.
            host.controlBar.bringToFront();

            try {
                float density = host.getResources().getDisplayMetrics().density;
                TranslateAnimation moveAnimation
                        = new TranslateAnimation(0, 0, 0, 180 * density);
                moveAnimation.setDuration(100);
                toolBar.startAnimation(moveAnimation);
                toolBar.setVisibility(View.GONE);
            } catch (IllegalStateException ignored) {
            }
        }
    }

    /**
     * Hides the panel through its collapse method, with no slide here; this does nothing before
     * the panel exists.
     */
    protected void hideToolbarQuietly() {
        if (toolBar != null) {
            toolBar.collapse();
        }
    }

    /**
     * Sends progress only to the mini bar, and only when it exists and autoSwitch passes the same
     * rule as setControlBarVisible; the host's full bar gets nothing from this call.
     */
    public void setProgress(int progress) {
        boolean autoSwitch = true;

        if (BrowserSettings.getFullScreenModeIndex() == 1 && !BrowserSettings.isAutoMiniBar()) {
            autoSwitch = false;
        }

        if (controlBar != null && autoSwitch) {
            controlBar.setProgress(progress);
        }
    }

    /**
     * A panel that was never created counts as not showing, and so do INVISIBLE and GONE.
     */
    public boolean isToolbarShowing() {
        return toolBar != null && toolBar.getVisibility() == View.VISIBLE;
    }


    public boolean isNavBarShowing() {
        return navBar != null && navBar.getVisibility() == View.VISIBLE;
    }

    /**
     * Uses GONE but keeps the list attached for reuse. refreshTint runs even when the list was
     * never created.
     */
    public void hideNavBar() {
        if (navBar != null) {
            navBar.setVisibility(View.GONE);
        }

        if (host != null) {
            host.refreshTint();
        }
    }


    /**
     * Clears the flag, asks for portrait orientation, and shows the host's own controlBar and
     * navBar, which are separate from this class's mini bar and suggestion list.
     */
    public void exitFullscreen() {
        fullscreen = false;
        host.getActivity().setRequestedOrientation
                (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        host.controlBar.setVisibility(View.VISIBLE);
        host.navBar.setVisibility(View.VISIBLE);
    }


    public boolean isFullscreen() {
        return fullscreen;
    }

    /**
     * Reads the URL, title and tint from the current tab and runs an AddFavoriteTask through
     * TaskRunner. With a null URL nothing happens and no dialog appears; a null title is still
     * passed on.
     */
    public void bookmarkCurrentPage() {
        String url = host.tabPanel.getUrl();
        String title = host.tabPanel.getTitle();
        int color = host.tabPanel.getTintColor();

        if (url != null) {
            TaskRunner.execute(new AddFavoriteTask(this, url, title, color));
        }
    }

    /**
     * Slides the host's controlBar into view while the emptyView's children slide down, all over
     * 300 ms. With a 120 px bar, the bar moves from +120 px to 0 and the children move from 0 to
     * +120 px. HideControlsAnimationListener sets emptyView GONE when the bar's animation ends.
     */
    protected void showBars() {
        host.inflateEmptyView();
        host.controlBar.setEnabled(false);
        ViewAnimator.setActive(host.emptyView, false);
        // Disabled and then re-enabled around setActive, so the bar ends up enabled here, whereas
        // hideBars leaves it disabled.
        host.controlBar.setEnabled(true);

        host.controlBar.setVisibility(View.VISIBLE);

        TranslateAnimation outAnimation = new TranslateAnimation
                (Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE,
                        host.controlBar.getHeight(), Animation.ABSOLUTE, 0);
        outAnimation.setDuration(300);
        outAnimation.setAnimationListener(new HideControlsAnimationListener(this));

        TranslateAnimation downAnimation = new TranslateAnimation
                (Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
                        Animation.ABSOLUTE, host.controlBar.getHeight());
        downAnimation.setDuration(300);

        // The animation goes to each direct child of emptyView, not to emptyView itself, so the
        // view's own background does not move.
        for (int i = 0; i < ((ViewGroup) host.emptyView).getChildCount(); i++) {
            ((ViewGroup) host.emptyView).getChildAt(i).startAnimation(downAnimation);
        }

        host.controlBar.startAnimation(outAnimation);
    }

    /**
     * The reverse of showBars. The bar slides down by its own height over 300 ms and
     * HideFrameAnimationListener makes it INVISIBLE at the end. Meanwhile emptyView becomes
     * visible and its children rise from that same offset to 0. The bar stays disabled afterwards.
     */
    protected void hideBars() {
        host.inflateEmptyView();
        host.controlBar.setEnabled(false);
        ViewAnimator.setActive(host.emptyView, false);

        TranslateAnimation outAnimation = new TranslateAnimation
                (Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
                        Animation.ABSOLUTE, host.controlBar.getHeight());
        outAnimation.setDuration(300);
        outAnimation.setAnimationListener(new HideFrameAnimationListener(this));
        host.controlBar.startAnimation(outAnimation);

        ViewAnimator.setActive(host.emptyView, true);
        host.emptyView.setBackgroundColor(ThemeManager.getInstance().getBackgroundColor());

        TranslateAnimation downAnimation = new TranslateAnimation
                (Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
                        Animation.ABSOLUTE, host.controlBar.getHeight(),
                        Animation.ABSOLUTE, 0);
        downAnimation.setDuration(300);

        for (int i = 0; i < ((ViewGroup) host.emptyView).getChildCount(); i++) {
            ((ViewGroup) host.emptyView).getChildAt(i).startAnimation(downAnimation);
        }

        // This overrides the background set above: night mode uses a fixed RGB colour, and
        // otherwise the theme background is applied again.
        if (ThemeManager.isNightMode()) {
            host.emptyView.setBackgroundColor(Color.rgb(0x24, 0x25, 0x2A));
        } else {
            host.emptyView.setBackgroundColor(ThemeManager.getInstance().getBackgroundColor());
        }

        // Made visible here because showBars leaves it GONE, so every hideBars call must bring it
        // back.
        host.emptyView.setVisibility(View.VISIBLE);
    }
}
