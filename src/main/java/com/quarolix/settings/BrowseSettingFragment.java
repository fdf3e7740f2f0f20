/*
 * Builds the browse settings page, where each row reflects a BrowserSettings value and has its own
 * listener class that writes changes back. loadItems appends every row to the items field and
 * gives that same list to the adapter. Each time restoreTitle runs, onLoadFinished walks the list
 * again to refresh the user-agent row's subtitle, which may have changed on the UA page.
 * applyTheme repaints the background.
 */
package com.quarolix.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quarolix.browser.R;
import com.pelmebex.frame.PageFragment;
import com.z28j.mango.settings.ActionItem;
import com.z28j.mango.settings.SettingItem2;
import com.z28j.mango.settings.SettingsAdapter;
import com.z28j.mango.settings.SwitchItem;
import com.z28j.mango.theme.ThemeColors;
import com.z28j.mango.theme.ThemeManager;
import com.z28j.mango.widget.SettingsListView;

import java.util.ArrayList;

public class BrowseSettingFragment extends PageFragment {
    private SettingsAdapter adapter;
    private ListView listView;
    /**
     * Filled by loadItems and read again by onLoadFinished. The adapter gets this same list, so
     * changes made in place show up once it is notified.
     */
    private ArrayList<SettingItem2> items = new ArrayList();

    private void onLoadFinished() {
        for (SettingItem2 item : this.items) {
            // Rows are matched by key. Only 13003, the user-agent row, is updated, and rows with
            // other keys are left as they are.
            switch (item.key) {
                case 13003:
                    // Same naming rule as in loadItems: the preset name for the current WebView
                    // UA, or R.string.ao whenever a custom UA is in use.
                    String uaName = BrowserSettings.getUserAgentName(getResources(), BrowserSettings.getWebviewUa());
                    if (BrowserSettings.isUseCustomUa()) {
                        uaName = getString(R.string.ao);
                    }
                    ((ActionItem) item).subtitle = uaName;
                    break;
            }
        }
        // The subtitle was changed in place, so the adapter must be told in order to redraw the
        // row.
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup containter, Bundle savedInstanceState) {
        this.listView = new SettingsListView(getActivity());
        this.listView.setBackgroundResource(R.color.n);
        this.listView.setDividerHeight(0);
        this.listView.setVerticalScrollBarEnabled(false);
        this.listView.setSelector(R.color.ab);
        this.adapter = new SettingsAdapter(inflater);
        this.listView.setAdapter(this.adapter);
        setTitleRes(R.string.a2);
        return this.listView;
    }

    @Override
    protected String getDefaultTitle() {
        return "BrowseSettingFragment";
    }

    @Override
    public void loadItems() {
        this.items.add(new SettingItem2(0, ""));
        // Key 0 and a null subtitle: this row is never looked up later and shows only its label.
        this.items.add(new ActionItem(0, 0, getString(R.string.c3), null, new BrowseOpenFullScreenListener(this)));
        this.items.add(new SettingItem2(0, ""));
        // The switch shows the opposite of isLoadImages, so checked means images are blocked;
        // LoadImagesSwitchListener inverts the value again when saving.
        this.items.add(new SwitchItem(13000, 0, getString(R.string.da), !BrowserSettings.isLoadImages(), new LoadImagesSwitchListener(this)));
        String uaName = BrowserSettings.getUserAgentName(getResources(), BrowserSettings.getWebviewUa());
        if (BrowserSettings.isUseCustomUa()) {
            uaName = getString(R.string.ao);
        }
        // Key 13003 is what onLoadFinished looks for; changing it would stop the subtitle from
        // refreshing.
        this.items.add(new ActionItem(13003, 0, getString(R.string.fn), uaName, new BrowseOpenUaListener(this)));
        // These separator items pass null text, unlike the empty string used at the top of the
        // list.
        this.items.add(new SettingItem2(0, null));
        this.items.add(new SwitchItem(0, 0, getString(R.string.bz), BrowserSettings.isForbidAlert(), new ForbidAlertSwitchListener(this)));
        this.items.add(new SettingItem2(0, null));
        this.items.add(new SwitchItem(0, 0, getString(R.string.ej), BrowserSettings.isSuperWebCache(), new WebCacheModeListener(this)));
        this.items.add(new SettingItem2(0, null));
        this.items.add(new SwitchItem(0, 0, getString(R.string.ax), BrowserSettings.isDoNotTrack(), new DoNotTrackSwitchListener(this)));
        this.items.add(new SwitchItem(0, 0, getString(R.string.c6), BrowserSettings.isHiddenIdentity(), new HiddenIdentitySwitchListener(this)));
        // The list ends with an item hidden by setVisible(false).
        SettingItem2 tailSpaceItem = new SettingItem2(0, "");
        tailSpaceItem.setVisible(false);
        this.items.add(tailSpaceItem);
        this.adapter.setItems(this.items);
    }

    @Override
    public void restoreTitle() {
        super.restoreTitle();
        // Runs after the base class restores the title, so the refresh happens each time the title
        // is restored.
        onLoadFinished();
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        ThemeColors tc;
        // Only the background color changes with the theme, night first, otherwise day.
        if (this.nightMode) {
            tc = ThemeManager.getInstance().getNightColors();
            this.listView.setBackgroundColor(tc.backgroundColor);
            return;
        }
        tc = ThemeManager.getInstance().getDayColors();
        this.listView.setBackgroundColor(tc.backgroundColor);
    }
}
