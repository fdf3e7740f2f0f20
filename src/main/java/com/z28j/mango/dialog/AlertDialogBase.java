/*
 * Abstract centred dialog that wraps the view a subclass builds in a ContentLayout. Outside taps,
 * the back key and cancels are routed through small listener classes in this package. Those
 * listeners read the package-private callback, cancelableOnBack and cancelableOnTouchOutside
 * fields directly, so changing a field takes effect on the next event. Touches on the content
 * itself are swallowed, so only taps on the surrounding layout count as outside taps.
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
import android.widget.RelativeLayout;

import com.pelmebex.app.StyleIds;
import com.z28j.mango.widget.ContentLayout;
import com.z28j.mango.theme.ThemeManager;
import com.z28j.mango.util.ViewUtils;

public abstract class AlertDialogBase extends Dialog {

    View contentView;
    ContentLayout contentLayout;
    private boolean shown = false;
    DismissCallback callback;

    protected boolean nightMode = false;

    boolean cancelableOnTouchOutside = true;
    boolean cancelableOnBack = true;

    public AlertDialogBase(Context context) {
        super(context, StyleIds.BaseAlertDialog);
        init(context);
    }

    private void init(Context context) {

    }

    /**
     * Called once from onCreate with contentLayout as the container; the base class adds the
     * returned view itself, centred, so it must come back without a parent.
     */
    public abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    private void setupViews() {
    }

    /**
     * Reads the global night-mode flag. It runs last in onCreate, after setupViews, and overriding
     * subclasses should call super first so nightMode is set before they use it.
     */
    public void applyNightMode() {
        nightMode = ThemeManager.isNightMode();
    }

    public void setCallback(DismissCallback callback) {
        this.callback = callback;
    }

    /**
     * Returns true when the translucent-status bit was set or cleared, and false below API 19,
     * where the window is left unchanged.
     */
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

    /**
     * With false, BackKeyListener consumes every back event, so the dialog is not cancelled and
     * onBackPressed is never sent.
     */
    public void setBackCancelable(boolean cancelable) {
        cancelableOnBack = cancelable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        setTranslucentStatus(true);
        // The layout must exist before createContentView runs, because it is passed in as the
        // container.
        contentLayout = new ContentLayout(getContext());
        setContentView(contentLayout);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        contentView = createContentView(LayoutInflater.from(getContext()), contentLayout, savedInstanceState);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        contentLayout.addView(contentView, params);
        // A click here means a tap outside the content, because ConsumeTouchListener keeps touches
        // on the content from reaching this layout.
        contentLayout.setOnClickListener(new CancelableClickListener(this));
        contentView.setOnTouchListener(new ConsumeTouchListener(this));
        setOnKeyListener(new BackKeyListener(this));
        setOnCancelListener(new CancelListener(this));
        ViewUtils.applyTextStyle(contentView);
        setupViews();
        applyNightMode();
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        // 如果设置cancel了则以设置的为主
        cancelableOnTouchOutside = cancel;
    }

    @Override
    public void show() {
        super.show();
        shown = false;
    }
}
