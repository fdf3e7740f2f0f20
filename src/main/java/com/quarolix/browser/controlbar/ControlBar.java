/*
 * A FrameLayout that inflates view_control_bar, keeps its own menuOpen and adBlockOn state and
 * reports presses to one ControlBarListener. Two child groups share the bar, buttonsView with the
 * browser buttons and actionsView with the two action labels, and showActionButtons and
 * restoreButtons swap which one is visible. The label colour chosen in setTintColor is kept in
 * textColor, so a later ad-block redraw still matches the tint; only the ad-block button turns
 * green while blocking is on. refreshState pulls the ad-block flag and the upgrade config from
 * their managers.
 */
package com.quarolix.browser.controlbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quarolix.browser.R;
import com.quarolix.browser.adblock.AdBlockManager;
import com.pelmebex.upgrade.UpgradeManager;
import com.z28j.mango.model.UpdateConfig;
import com.z28j.mango.util.PrefsUtil;

/**
 * The browser's bottom bar. Its buttons click through the activity's onButtonClick (XML onClick),
 * which hands them to onButtonClick here. In action mode the buttons give way to two labelled
 * action buttons.
 */
public class ControlBar extends FrameLayout {

    private ControlBarListener listener;
    private View buttonsView;
    private View actionsView;
    private TextView backButton;
    private TextView forwardButton;
    private TextView menuButton;
    private TextView adBlockButton;
    private TextView leftAction;
    private TextView rightAction;
    /**
     * The menu toggle; the menu button's selected state mirrors it.
     */
    private boolean menuOpen = false;
    /**
     * Last value read from AdBlockManager in refreshState; setTintColor redraws from this cached
     * value without asking again.
     */
    private boolean adBlockOn = false;
    /**
     * Label colour for the current tint; it starts as the dark grey that suits the default white
     * background.
     */
    private int textColor = 0xFF555555;

    public ControlBar(Context context) {
        super(context);
        init(context);
    }

    public ControlBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ControlBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_control_bar, this, true);
        buttonsView = findViewById(R.id.controlbar_buttons);
        actionsView = findViewById(R.id.controlbar_actions);
        backButton = (TextView) findViewById(R.id.controlbar_back);
        forwardButton = (TextView) findViewById(R.id.controlbar_forward);
        menuButton = (TextView) findViewById(R.id.controlbar_menu);
        adBlockButton = (TextView) findViewById(R.id.controlbar_adblock);
        leftAction = (TextView) findViewById(R.id.controlbar_action_left);
        rightAction = (TextView) findViewById(R.id.controlbar_action_right);
        // White matches the initial dark textColor; setTintColor replaces both.
        setBackgroundColor(Color.WHITE);
    }

    public void setListener(ControlBarListener listener) {
        this.listener = listener;
    }

    public void setGobackButtonEnable(boolean enable) {
        setButtonEnabled(backButton, enable);
    }

    public void setGoforwardButtonEnable(boolean enable) {
        setButtonEnabled(forwardButton, enable);
    }

    private void setButtonEnabled(View button, boolean enable) {
        button.setEnabled(enable);
        // A disabled back or forward button also fades to 30% opacity, so it is visibly dimmed.
        button.setAlpha(enable ? 1.0f : 0.3f);
    }

    /**
     * Closes the menu and tells the listener, whether or not the menu button opened it.
     */
    public void closeMenu() {
        // The flag and the selected state are reset before the listener is told, so the listener
        // sees the bar already closed.
        menuOpen = false;
        menuButton.setSelected(false);
        if (listener != null) {
            listener.onMenuClose();
        }
    }

    /**
     * Replaces the buttons with up to two action buttons; a null label leaves that side empty.
     */
    public void showActionButtons(String leftText, OnClickListener leftListener, String rightText,
            OnClickListener rightListener) {
        bindAction(leftAction, leftText, leftListener);
        bindAction(rightAction, rightText, rightListener);
        buttonsView.setVisibility(View.GONE);
        actionsView.setVisibility(View.VISIBLE);
    }

    private void bindAction(TextView action, String text, OnClickListener clickListener) {
        if (text == null) {
            // INVISIBLE rather than GONE, so the other action keeps its place; the old listener is
            // cleared so none is left attached.
            action.setVisibility(View.INVISIBLE);
            action.setOnClickListener(null);
        } else {
            action.setVisibility(View.VISIBLE);
            action.setText(text);
            action.setOnClickListener(clickListener);
        }
    }

    public void restoreButtons() {
        actionsView.setVisibility(View.GONE);
        buttonsView.setVisibility(View.VISIBLE);
    }

    /**
     * Colours the bar; the labels turn dark on a light colour and white on a dark one.
     */
    public void setTintColor(int color) {
        setBackgroundColor(color);
        // Weighted brightness from 0 to 255 using 299, 587 and 114 per thousand; e.g. 0xFF3366CC
        // gives (51*299 + 102*587 + 204*114)/1000 = 98379/1000 = 98, so labels turn white, while
        // pure white gives 255 and dark grey.
        int luminance = (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000;
        // The test is strict: a luminance of exactly 160 gets white labels.
        textColor = luminance > 160 ? 0xFF555555 : Color.WHITE;
        applyTextColor(buttonsView);
        applyTextColor(actionsView);
        // Reapplies the ad-block colour afterwards, in case applyTextColor has just overwritten
        // its green.
        showAdBlockState();
    }

    private void applyTextColor(View group) {
        // Only direct TextView children of the group are recoloured; nested views are not reached.
        android.view.ViewGroup viewGroup = (android.view.ViewGroup) group;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(textColor);
            }
        }
    }

    public void onButtonClick(View view) {
        // Without a listener every press is ignored, including the menu toggle, so menuOpen does
        // not change.
        if (listener == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.controlbar_back) {
            listener.onBackClick();
        } else if (id == R.id.controlbar_forward) {
            listener.onForwardClick();
        } else if (id == R.id.controlbar_home) {
            listener.onHomeClick();
        } else if (id == R.id.controlbar_tabs) {
            listener.onTabsClick();
        } else if (id == R.id.controlbar_bookmark) {
            listener.onBookmarkClick();
        } else if (id == R.id.controlbar_adblock) {
            listener.onAdBlockClick();
        } else if (id == R.id.controlbar_menu) {
            // The menu button toggles: a second press goes through closeMenu, which also calls
            // onMenuClose.
            if (menuOpen) {
                closeMenu();
            } else {
                menuOpen = true;
                menuButton.setSelected(true);
                listener.onMenuOpen();
            }
        }
    }

    /**
     * Shows whether ad blocking is on, and the upgrade dot on the menu button.
     */
    public void refreshState() {
        adBlockOn = AdBlockManager.getInstance().isEnabled();
        showAdBlockState();
        reloadConfig();
    }

    private void showAdBlockState() {
        adBlockButton.setSelected(adBlockOn);
        adBlockButton.setTextColor(adBlockOn ? 0xFF3DA35A : textColor);
    }

    /**
     * The menu button carries the same upgrade dot as the menu panel's entry: "1" until that entry
     * was clicked once, "n" always.
     */
    public void reloadConfig() {
        boolean showDot = false;
        // A null config means no dot.
        UpdateConfig config = UpgradeManager.getValidConfig();
        if (config != null) {
            if ("1".equals(config.reddot)) {
                // The pref key carries config.checkid, e.g. checkid 7 reads
                // KEY_MOREVIEW_SETTING_REDDOT_CLICK_7, so a new checkid shows the dot again.
                showDot = !PrefsUtil.getBoolean("KEY_MOREVIEW_SETTING_REDDOT_CLICK_" + config.checkid, false);
            } else if ("n".equals(config.reddot)) {
                showDot = true;
            }
        }
        // The dot goes in the right-hand slot (third argument); 0 removes it.
        menuButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, showDot ? R.drawable.controlbar_dot : 0, 0);
    }
}
