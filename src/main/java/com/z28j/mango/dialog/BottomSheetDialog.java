/*
 * Bottom-anchored dialog whose content slides up when shown and which frees a ResourceHolder when
 * dismissed. onCreate places the subclass content at the bottom of a ContentLayout, with id 2385,
 * and puts a thin shadow strip above it. It also registers itself as that layout's listener.
 * show() arms pendingSlideIn, and the next onLayoutChanged call consumes it and starts the slide
 * animation once the content has a real height. Taps on the outer layout dismiss the sheet, while
 * touches on the content are swallowed.
 */
package com.z28j.mango.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.pelmebex.app.DrawableIds;
import com.pelmebex.app.StyleIds;
import com.z28j.mango.widget.ContentLayout;
import com.z28j.mango.widget.LayoutListener;
import com.z28j.mango.resource.ResourceHolder;
import com.z28j.mango.theme.ThemeManager;
import com.z28j.mango.util.ViewUtils;

/**
 * 仅占底部的对话框
 */
public abstract class BottomSheetDialog extends Dialog implements LayoutListener {

    /**
     * Released and set to null by dismiss, then recreated by show, so it is null between a dismiss
     * and the next show.
     */
    public ResourceHolder resourceHolder = new ResourceHolder();

    View contentView;
    ContentLayout contentLayout;
    /**
     * Set by show and cleared by the first layout callback, so the slide runs once per show.
     */
    private boolean pendingSlideIn = false;

    protected boolean nightMode = false;

    public BottomSheetDialog(Context context) {
        super(context, StyleIds.BaseDialog);
        init(context);
    }

    private void init(Context context) {
    }

    public abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * Hook called at the end of onCreate, after applyNightMode, so an override can already read
     * nightMode.
     */
    public void setupViews() {
    }

    @Override
    public void onLayoutChanged(boolean changed, int left, int top, int right, int bottom) {
        if (pendingSlideIn) {
            pendingSlideIn = false;
            // The layout starts one content height plus 8% below its final place; for example, a
            // 500 px content starts 540 px lower and then moves up over 150 ms.
            TranslateAnimation animation = new TranslateAnimation(0, 0, (int) (contentView.getHeight() * 1.08), 0);
            animation.setDuration(150);
            animation.setAnimationListener(new ShowAnimationListener(this));
            contentLayout.startAnimation(animation);
        }
    }

    public boolean setTranslucentStatus(boolean on) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window win = getWindow();
            WindowManager.LayoutParams winParams = win.getAttributes();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            if (on) {
                winParams.flags |= bits;
            } else {
                winParams.flags &= ~bits;
            }
            win.setAttributes(winParams);
            return true;
        } else {
            return false;
        }
    }

    public void applyNightMode() {
        nightMode = ThemeManager.isNightMode();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The null check makes repeated dismiss calls release the holder only once.
        if (resourceHolder != null) {
            resourceHolder.release();
            resourceHolder = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        setTranslucentStatus(true);
        contentLayout = new ContentLayout(getContext());
        contentLayout.setLayoutListener(this);
        setContentView(contentLayout);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        contentView = createContentView(LayoutInflater.from(getContext()), contentLayout, savedInstanceState);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        contentLayout.addView(contentView, params);
        // This id must match the ABOVE rule given to the shadow below.
        contentView.setId(2385);

        float density = getContext().getResources().getDisplayMetrics().density;
        // The shadow is 4 dp tall with shadows enabled and 1 dp otherwise; at density 3.0 that is
        // 12 px or 3 px.
        int height = ThemeManager.isShadowEnabled() ? 4 : 1;
        // shadow上方阴影
        View shadow = new View(getContext());
        shadow.setBackgroundResource(DrawableIds.shadow_bottom);
        RelativeLayout.LayoutParams shadowParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (height * density));
        shadowParams.addRule(RelativeLayout.ABOVE, 2385);
        contentLayout.addView(shadow, shadowParams);

        contentLayout.setOnClickListener(new SheetDismissListener(this));
        contentView.setOnTouchListener(new SheetTouchListener(this));

        ViewUtils.applyTextStyle(contentView);
        applyNightMode();
        setupViews();


        // Clearing these flags lets views in the sheet take focus and keyboard input.
        // ADJUST_RESIZE resizes the window around the keyboard, and STATE_HIDDEN keeps the
        // keyboard closed on open.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public void show() {
        if (resourceHolder == null) resourceHolder = new ResourceHolder();
        try {
            super.show();
            // Layout happens in a later pass, so arming the flag after super.show still catches
            // the first layout. If show throws, the flag stays unset.
            pendingSlideIn = true;
        } catch (Exception e) {
            // Ignored: the dialog is simply not shown
        }
    }

}
