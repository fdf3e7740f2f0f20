/*
 * Bottom sheet made of a title bar and a vertical list that callers or subclasses fill with item
 * views. createContentView inflates the layout, keeps its parts and applies the title and
 * right-icon state once through refreshTitle. Because of this, the title should be set before the
 * dialog is first created; later setTitle calls only update the stored string and the window
 * title. The right icon defaults to visible and dismisses the dialog unless rightClickListener is
 * set.
 */
package com.z28j.mango.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.app.DrawableIds;
import com.pelmebex.app.LayoutIds;
import com.pelmebex.app.ViewIds;
import com.z28j.mango.theme.ThemeManager;
import com.z28j.mango.theme.ThemeColors;
import com.z28j.mango.util.ViewUtils;

/**
 * 从多个子项选择一个的列表底部对话框
 */
public abstract class ChooseListDialog extends BottomSheetDialog {

    private View rootView;
    private View barView;
    private TextView titleView;
    private ImageView rightIcon;
    private View lineView;
    private String title = null;
    private View.OnClickListener rightClickListener;
    private boolean rightIconVisible = true;

    /**
     * Null until createContentView runs, so addView only works once the dialog is created, for
     * example from setupViews.
     */
    protected LinearLayout listContainer;

    public ChooseListDialog(Context context) {
        super(context);
    }

    /**
     * A null title hides the title text, and the divider line is hidden only when neither the
     * title nor the right icon is visible. The icon check reads the visibility from the inflated
     * layout, before the stored flag is applied at the end.
     */
    private void refreshTitle() {
        if (title == null) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
        if (titleView.getVisibility() != View.VISIBLE
                && rightIcon.getVisibility() != View.VISIBLE) {
            // 两者均不存在
            lineView.setVisibility(View.GONE);
        }
        setRightIconVisible(rightIconVisible);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // It is not attached here because the base class adds the returned view to the container
        // itself.
        rootView = inflater.inflate(LayoutIds.dialog_choose_list, container, false);
        barView = rootView.findViewById(ViewIds.dialog_choose_list_RelativeLayout_bar);
        titleView = (TextView) rootView.findViewById(ViewIds.dialog_choose_list_TextView_title);
        rightIcon = (ImageView) rootView.findViewById(ViewIds.dialog_choose_list_ImageView_right);
        lineView = rootView.findViewById(ViewIds.dialog_choose_list_View_line);
        listContainer = (LinearLayout) rootView
                .findViewById(ViewIds.dialog_choose_list_LinearLayout_list);
        refreshTitle();
        return rootView;
    }

    /**
     * Adds a full-width, content-height row and returns this for chaining.
     */
    public ChooseListDialog addView(View view) {
        addView(view,
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public ChooseListDialog addView(View view, LinearLayout.LayoutParams params) {
        listContainer.addView(view, params);
        ViewUtils.applyTextStyle(view);
        return this;
    }

    /**
     * 可以直接通过{@link #setTitle(int)}
     */
    public ChooseListDialog setTitleText(String text) {
        // Only stored here; it reaches the title view when refreshTitle runs during creation.
        title = text;
        return this;
    }

    /**
     * Stores the flag so it can be called before the views exist; refreshTitle applies it later.
     */
    public void setRightIconVisible(boolean visible) {
        rightIconVisible = visible;
        if (rightIcon != null) {
            // INVISIBLE rather than GONE keeps the icon's space in the bar, and the icon is
            // disabled while hidden. Its listener is attached only when it is shown.
            rightIcon.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            rightIcon.setEnabled(visible);
            if (visible) {
                if (rightClickListener != null) {
                    rightIcon.setOnClickListener(rightClickListener);
                } else {
                    rightIcon.setOnClickListener(new ChooseDismissListener(this));
                }
            }
        }
    }

    @Override
    public void applyNightMode() {
        super.applyNightMode();
        // Night colours are only applied, never reset; the views are non-null because the base
        // onCreate calls this after createContentView.
        if (nightMode) {
            final ThemeColors colors = ThemeManager.getInstance().getNightColors();
            rootView.setBackgroundColor(colors.backgroundColor);
            barView.setBackgroundColor(colors.barColor);
            titleView.setTextColor(colors.titleColor);
            rightIcon.setBackgroundResource(DrawableIds.button_selector_night_mode);
        }
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        // Keeps the resolved string for refreshTitle as well as setting the window title.
        title = getContext().getString(titleId);
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title.toString();
        super.setTitle(title);
    }

    @Override
    public void show() {
        super.show();
    }
}
