/*
 * Builds a title bar fragment: onCreateView inflates the layout, finds the title, back button,
 * right icon and progress bar, wires the back button to the listener and applies the theme colour,
 * so every other method except setTitleColor needs onCreateView to have run first. Visibility
 * changes go through animateVisibility, which fades only when a view actually goes from shown to
 * hidden or back. The progress bar is driven by ProgressAnimRunnable and ShowProgressRunnable,
 * posted on the bar. They share token, loading and progress with this fragment, and a new random
 * token from showProgress or dismissProgress makes any older runnable chain stop.
 */
package com.pelmebex.frame;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.app.LayoutIds;
import com.pelmebex.app.ViewIds;
import com.z28j.mango.theme.ThemeColors;
import com.z28j.mango.theme.ThemeInfo;
import com.z28j.mango.theme.ThemeManager;
import com.z28j.mango.util.ImageLoaderHelper;
import com.z28j.mango.util.ViewUtils;
import com.z28j.mango.view.vividview.VividImageView;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class ActionBarFragment extends Fragment {
    public TextView titleView;
    private VividImageView backButton;
    private VividImageView rightIconView;
    private RelativeLayout rootLayout;
    ProgressBar progressBar;

    /**
     * Identifies the current progress run; posted runnables keep the value they were created with
     * and quit once it differs.
     */
    long token = 0;
    /**
     * While true, ProgressAnimRunnable keeps rescheduling itself; set by showProgress(true),
     * cleared by showProgress(false) or dismissProgress(false).
     */
    boolean loading = false;
    /**
     * Progress on the 0..240 scale, kept as a float so increments such as the first 2.4 accumulate
     * instead of being lost to the int cast passed to the bar.
     */
    float progress = 0.f;

    ActionBarListener listener;

    /**
     * Extra views added by addNamedView, keyed by name and used by setViewVisibility and
     * hideAllViews.
     */
    private Map<String, View> viewsByName = new HashMap<String, View>();

    public ActionBarFragment() {
    }

    public void setBackVisibility(int visibility) {
        animateVisibility(backButton, visibility);
        backButton.setVisibility(visibility);
    }

    // 渐变地显示或隐藏
    private void animateVisibility(View view, int visibility) {
        // No change between shown and hidden means no fade; for example GONE to INVISIBLE counts
        // as hidden to hidden.
        if (view.getVisibility() == View.VISIBLE && visibility == View.VISIBLE) return;
        if (view.getVisibility() != View.VISIBLE && visibility != View.VISIBLE) return;

        AlphaAnimation anim;
        if (view.getVisibility() == View.VISIBLE && visibility != View.VISIBLE) {
            anim = new AlphaAnimation(1.f, 0.f);
        } else {
            anim = new AlphaAnimation(0.f, 1.f);
        }
        anim.setDuration(200);
        view.startAnimation(anim);
    }

    public void setListener(ActionBarListener listener) {
        this.listener = listener;
    }

    public void setRightIcon(ActionItem item) {
        if (item == null) {
            // A null item only hides the icon; the image and click listener from the last item
            // stay set on the view.
            rightIconView.setVisibility(View.GONE);
        } else {
            rightIconView.setVisibility(View.VISIBLE);
            rightIconView.setImageResource(item.resId);
            rightIconView.setOnClickListener(item.clickListener);
            rightIconView.setPadding(item.paddingPx, item.paddingPx, item.paddingPx, item.paddingPx);
            // resId is applied first, and a non-empty iconUrl is then handed to ImageLoaderHelper
            // for the same view.
            if (!TextUtils.isEmpty(item.iconUrl)) {
                ImageLoaderHelper.displayImage(item.iconUrl, rightIconView);
            }
        }
    }

    public void setViewVisibility(String name, int visibility) {
        // Unknown names are ignored.
        if (!viewsByName.containsKey(name)) return;
        View v = viewsByName.get(name);
        animateVisibility(v, visibility);
        v.setVisibility(visibility);
    }

    public void addNamedView(String name, View v, RelativeLayout.LayoutParams params) {
        // A name already in use keeps its first view, and the new view is not added to the layout.
        if (viewsByName.containsKey(name)) return;
        rootLayout.addView(v, params);
        viewsByName.put(name, v);

        ViewUtils.applyTextStyle(v);
    }

    public void hideAllViews() {
        for (String key : viewsByName.keySet()) {
            View v = viewsByName.get(key);
            animateVisibility(v, View.GONE);
            v.setVisibility(View.GONE);
        }
    }

    public void dismissProgress(boolean anim) {
        // A fresh token makes any ProgressAnimRunnable chain stop on its next tick, because each
        // tick compares tokens.
        token = new Random().nextLong();

        if (anim) {
            // Animated dismissal: ShowProgressRunnable adds 12 every 20 ms until 235.2 is reached,
            // then completes. From 0 that takes 20 ticks, about 400 ms; from 228 it takes a single
            // tick. loading stays true here, but the changed token already ends the creep chain.
            if (progressBar.getVisibility() == View.VISIBLE) {
                progressBar.postDelayed(new ShowProgressRunnable(token, this), 20);
            }
        } else {
            // Immediate dismissal fades the bar out over 200 ms, and HideAnimationListener sets it
            // GONE when the fade ends; a bar that is not visible is left as it is.
            loading = false;
            if (progressBar.getVisibility() == View.VISIBLE) {
                AlphaAnimation fadeOut = new AlphaAnimation(1.f, 0.f);
                fadeOut.setDuration(200);
                fadeOut.setAnimationListener(new HideAnimationListener(this));
                progressBar.startAnimation(fadeOut);
            }
        }
    }


    public void showProgress(boolean anim, long delay) {
        // Clears whatever animation the bar holds before starting: a running one is cancelled, and
        // a finished or never-started one is detached.
        if (progressBar.getAnimation() != null) {
            if (progressBar.getAnimation().hasStarted()) {
                if (!progressBar.getAnimation().hasEnded()) {
                    progressBar.getAnimation().cancel();
                } else {
                    // 结束
                    progressBar.setAnimation(null);
                }
            } else {
                progressBar.setAnimation(null);
            }
        }

        loading = anim;
        if (anim) {
            // Animated show resets the token, the max of 240 and the progress, then starts the
            // creep after delay ms. The bar becomes visible only when the first
            // ProgressAnimRunnable tick runs, so a dismiss within delay means it never appears.
            token = new Random().nextLong();
            progressBar.setMax(240);
            progressBar.setProgress(0);
            progress = 0.f;
            progressBar.postDelayed(new ProgressAnimRunnable(token, this), delay);
        } else {// 立即显示
            // Immediate show keeps the token and leaves loading false, so no creep runs; the bar
            // fades in at progress 0 and stays there.
            progressBar.setProgress(0);
            if (progressBar.getVisibility() != View.VISIBLE) {
                AlphaAnimation fadeIn = new AlphaAnimation(0.f, 1.f);
                fadeIn.setDuration(200);
                progressBar.setVisibility(View.VISIBLE);
                progressBar.startAnimation(fadeIn);
            }
        }
    }

    public void applyTheme() {
        // The home theme takes the colour from ThemeColors. Otherwise a colour string from
        // ThemeInfo is parsed, and a missing ThemeInfo or an empty string leaves the background
        // unchanged; Color.parseColor throws on a string it cannot parse.
        if (ThemeManager.isHomeThemeEnabled()) {
            ThemeColors colors = ThemeManager.getInstance().getThemeColors();
            this.rootLayout.setBackgroundColor(colors.actionBarColor);
        } else {
            ThemeInfo ti = ThemeManager.getInstance().getThemeInfo();
            // 设置标题栏的底色
            if (ti != null && !TextUtils.isEmpty(ti.actionBarColor)) {
                this.rootLayout.setBackgroundColor(Color.parseColor(ti.actionBarColor));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.view_actionbar, container, false);
        rootLayout = (RelativeLayout) view.findViewById(ViewIds.rootView);
        titleView = (TextView) view.findViewById(ViewIds.view_actionbar_TextView_title);
        backButton = (VividImageView) view.findViewById(ViewIds.view_actionbar_ImageView_back);
        rightIconView = (VividImageView) view.findViewById(ViewIds.view_actionbar_ImageView_RightIcon);
        progressBar = (ProgressBar) view.findViewById(ViewIds.view_actionbar_ProgressBar);

        // Both image buttons get opaque white plus white at alpha 204, which is 255*80/100 in
        // integer arithmetic.
        backButton.setColors(Color.argb(255, 255, 255, 255), Color.argb(255*80/100, 255, 255, 255));
        rightIconView.setColors(Color.argb(255, 255, 255, 255), Color.argb(255*80/100, 255, 255, 255));

        backButton.setOnClickListener(new BackClickListener(this));

        applyTheme();

        return view;
    }

    public void setTitleVisibility(int visibility) {
        animateVisibility(titleView, visibility);
        titleView.setVisibility(visibility);
    }

    public void setTitleColor(int color) {
        // Null-checked, unlike the other setters, so it may be called before onCreateView.
        if (titleView != null) {
            titleView.setTextColor(color);
        }
    }
}
