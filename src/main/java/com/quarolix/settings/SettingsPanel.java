/*
 * Eight-cell grid panel inflated into a LinearLayout, each cell a PanelItem with an icon and a
 * label. setup inflates the layout, fills items, then finds the grid, gives it PanelAdapter and
 * SettingsPanelItemClickListener, and finally sets the background and red dot state. Cell 6's red
 * dot follows UpgradeManager's config, and the click listener clears it by calling updateRedDot
 * again. Taps reach the outside through the SettingsPanelListener given to setListener.
 */
package com.quarolix.settings;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.quarolix.browser.R;
import com.z28j.mango.model.UpdateConfig;
import com.z28j.mango.theme.ThemeManager;
import com.pelmebex.upgrade.UpgradeManager;
import com.z28j.mango.util.PrefsUtil;

public class SettingsPanel extends LinearLayout {
    private GridView gridView;
    LayoutInflater inflater;
    SettingsPanelListener listener;
    /**
     * Fixed at eight slots; the click listener indexes it by grid position 0 to 7, and slot 6's
     * visible flag is what updateRedDot sets.
     */
    PanelItem[] items = new PanelItem[8];
    private BaseAdapter adapter = new PanelAdapter(this);

    public SettingsPanel(Context context) {
        super(context);
        setup(context);
    }

    private void setup(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.inflater.inflate(R.layout.ai, this, true);
        // Items are filled before the grid is given the adapter, and updateBackground needs
        // gridView, so it runs after findViewById.
        initItems();
        this.gridView = (GridView) findViewById(R.id.e_);
        this.gridView.setSelector(R.color.ab);
        this.gridView.setAdapter(this.adapter);
        this.gridView.setOnItemClickListener(new SettingsPanelItemClickListener(this));
        updateBackground();
        updateRedDot();
    }

    private void initItems() {
        this.items[0] = new PanelItem(R.drawable.by, getResources().getString(R.string.g5));
        this.items[1] = new PanelItem(R.drawable.c2, getResources().getString(R.string.g4));
        this.items[2] = new PanelItem(R.drawable.c0, getResources().getString(R.string.g0));
        this.items[3] = new PanelItem(R.drawable.cq, getResources().getString(R.string.ep));
        this.items[4] = new PanelItem(R.drawable.c1, getResources().getString(R.string.g2));
        this.items[5] = new PanelItem(R.drawable.c5, getResources().getString(R.string.g7));
        this.items[6] = new PanelItem(R.drawable.c4, getResources().getString(R.string.g6));
        this.items[7] = new PanelItem(R.drawable.c3, getResources().getString(R.string.g1));
    }

    /**
     * Uses the KEY_MOREVIEW_SETTING_REDDOT_CLICK_ prefix, separate from the settings page's key,
     * so the panel and the settings row each track their own click for the same checkid; with no
     * config the dot is off.
     */
    public void updateRedDot() {
        UpdateConfig validConfig = UpgradeManager.getValidConfig();
        if (validConfig != null) {
            // "1": show the dot until it was clicked once, "n": always show it
            if ("1".equals(validConfig.reddot)) {
                if (PrefsUtil.getBoolean("KEY_MOREVIEW_SETTING_REDDOT_CLICK_" + validConfig.checkid, false)) {
                    this.items[6].visible = false;
                } else {
                    this.items[6].visible = true;
                }
            } else if ("n".equals(validConfig.reddot)) {
                this.items[6].visible = true;
            } else {
                this.items[6].visible = false;
            }
        } else {
            this.items[6].visible = false;
        }
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Night mode uses the theme's list background, and day mode a fixed colour parsed from an ARGB
     * string.
     */
    public void updateBackground() {
        if (ThemeManager.isNightMode()) {
            this.gridView.setBackgroundColor(ThemeManager.getInstance().getNightColors().listBackground);
        } else {
            this.gridView.setBackgroundColor(Color.parseColor("#F8ffffff"));
        }
    }

    public void setListener(SettingsPanelListener settingsPanelListener) {
        this.listener = settingsPanelListener;
    }

    /**
     * Hides the panel at once, with no slide animation.
     */
    public void collapse() {
        clearAnimation();
        setVisibility(View.GONE);
    }
}
