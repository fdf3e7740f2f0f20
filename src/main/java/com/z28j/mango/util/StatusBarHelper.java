/*
 * Builds two plain views sized from the platform's status and navigation bar heights and adds them
 * to the activity's decor view, pinned to its top and bottom edges and hidden until enabled. The
 * enable and colour setters change the views at once and also keep the values in fields, so
 * refresh can lay the same state over the window again after other views have been added to the
 * decor view. The icon shade is kept the same way and applied through the decor view's system UI
 * flags. The constructor adds to the decor view at once, so a second helper for the same activity
 * would add a second pair of views.
 */
package com.z28j.mango.util;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Tints the system bars of an activity whose status bar is translucent: a coloured view of the
 * bar's height laid over the top (and one over the bottom for the navigation bar) of the window.
 */
public class StatusBarHelper {

    /**
     * The heights of the system bars.
     */
    public static class SystemBarConfig {

        private final int statusBarHeight;
        private final int navigationBarHeight;

        SystemBarConfig(Activity activity) {
            Resources res = activity.getResources();
            statusBarHeight = getSystemDimen(res, "status_bar_height");
            navigationBarHeight = getSystemDimen(res, "navigation_bar_height");
        }

        /**
         * Reads a dimension the platform defines in the "android" package by name; a lookup that
         * finds no id gives 0, so a missing bar yields a zero-height tint view.
         */
        private static int getSystemDimen(Resources res, String name) {
            int id = res.getIdentifier(name, "dimen", "android");
            return id > 0 ? res.getDimensionPixelSize(id) : 0;
        }

        public int getStatusBarHeight() {
            return statusBarHeight;
        }
    }

    private final SystemBarConfig config;
    private final View statusBarTintView;
    private final View navBarTintView;
    /**
     * The enabled flags and the colour mirror what the setters last applied, so refresh can apply
     * them again.
     */
    private boolean statusBarTintEnabled;
    private boolean navBarTintEnabled;
    private int statusBarTintColor;
    /**
     * Set by setup; until then applyIcons does nothing.
     */
    private Activity darkIconsActivity;
    private boolean darkIcons;

    public StatusBarHelper(Activity activity) {
        config = new SystemBarConfig(activity);
        // The tint views use FrameLayout.LayoutParams with gravity, so they sit against the top
        // and bottom of the decor view, which this cast takes to be a ViewGroup.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();

        statusBarTintView = new View(activity);
        FrameLayout.LayoutParams statusParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, config.getStatusBarHeight());
        statusParams.gravity = Gravity.TOP;
        statusBarTintView.setLayoutParams(statusParams);
        // Hidden until setStatusBarTintEnabled(true), so a new helper changes nothing on screen.
        statusBarTintView.setVisibility(View.GONE);
        decor.addView(statusBarTintView);

        navBarTintView = new View(activity);
        FrameLayout.LayoutParams navParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, config.navigationBarHeight);
        navParams.gravity = Gravity.BOTTOM;
        navBarTintView.setLayoutParams(navParams);
        navBarTintView.setVisibility(View.GONE);
        decor.addView(navBarTintView);
    }

    public SystemBarConfig getConfig() {
        return config;
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        statusBarTintEnabled = enabled;
        statusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setNavigationBarTintEnabled(boolean enabled) {
        navBarTintEnabled = enabled;
        navBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setStatusBarTintColor(int color) {
        statusBarTintColor = color;
        statusBarTintView.setBackgroundColor(color);
    }

    /**
     * Dark status bar icons (for a light tint) when on, light ones when off.
     */
    public void setup(boolean dark, Activity activity) {
        darkIcons = dark;
        darkIconsActivity = activity;
        applyIcons();
    }

    /**
     * Lays the tints over the window again (after views were added in front) with the kept
     * colour, visibility and icon shade.
     */
    public void refresh() {
        statusBarTintView.setVisibility(statusBarTintEnabled ? View.VISIBLE : View.GONE);
        navBarTintView.setVisibility(navBarTintEnabled ? View.VISIBLE : View.GONE);
        statusBarTintView.setBackgroundColor(statusBarTintColor);
        // Views added to the decor view later are drawn above earlier ones; bringing both tints to
        // the front puts them above such views again.
        statusBarTintView.bringToFront();
        navBarTintView.bringToFront();
        applyIcons();
    }

    private void applyIcons() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23 (M), so older versions keep the
        // platform's icon shade.
        if (darkIconsActivity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = darkIconsActivity.getWindow().getDecorView();
        // Only the light-status-bar bit is set or cleared; the other flags read from the decor
        // view are kept, e.g. a fullscreen flag already set stays set.
        int flags = decor.getSystemUiVisibility();
        if (darkIcons) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
