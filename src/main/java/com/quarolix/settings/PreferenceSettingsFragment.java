/*
 * Builds the general settings page as a list of rows. createContentView makes the list and its
 * adapter. loadItems then fills the items field with switches, a pull gesture action row and, when
 * allowed, the ad opt-out switch; each row's listener writes its setting to BrowserSettings. When
 * the title is restored, the gesture row's subtitle is read again and the list is redrawn.
 * applyTheme switches the list background between day and night colors.
 */
package com.quarolix.settings;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quarolix.browser.R;
import com.quarolix.support.AdManager;
import com.quarolix.support.FuliChannelChecker;
import com.quarolix.gson.model.AdConfig;
import com.pelmebex.frame.PageFragment;
import com.z28j.mango.settings.ActionItem;
import com.z28j.mango.settings.SettingsAdapter;
import com.z28j.mango.settings.SettingItem2;
import com.z28j.mango.settings.SwitchItem;
import com.z28j.mango.theme.ThemeColors;
import com.z28j.mango.theme.ThemeManager;
import com.z28j.mango.widget.SettingsListView;

import java.util.ArrayList;

/**
 * 常规设置页面
 */
public class PreferenceSettingsFragment extends PageFragment {
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new SettingsListView(getActivity());
        listView.setBackgroundResource(R.color.n);
        listView.setDividerHeight(0);
        listView.setVerticalScrollBarEnabled(false);
        listView.setSelector(R.color.ab);
        adapter = new SettingsAdapter(inflater);
        listView.setAdapter(adapter);

        setTitleRes(R.string.dn);

        return listView;
    }

    @Override
    protected String getDefaultTitle() {
        return "PreferenceSettingFragment";
    }

    @Override
    public void loadItems() {
        // Spacer rows use key 0, so the switch in onLoadFinished skips them.
        items.add(new SettingItem2(0, ""));
        items.add(new SwitchItem(0, 0, getString(R.string.ca), BrowserSettings.isUseHomePullGesture(),
                new HomePullGestureSwitchListener(this)));
        {
            String label = BrowserSettings.getHomePullGestureName(BrowserSettings.getHomePullGestureIndex());
            // Key 13012 marks this row for onLoadFinished, which rewrites its subtitle with the
            // current gesture name.
            ActionItem item = new ActionItem(13012, 0, getString(R.string.c4),
                    label, new OpenHomePullAction(this));
            items.add(item);
        }
        addAdOptOutItem();
        items.add(new SettingItem2(0, null));
        items.add(new SwitchItem(0, 0, getString(R.string.a1), BrowserSettings.isAutoReopenLastPage(),
                new ReopenLastPageSwitchListener(this)));
        items.add(new SettingItem2(0, null));
        items.add(new SwitchItem(0, 0, getString(R.string.fb), BrowserSettings.isImageBrowseVolumeEnabled(),
                new ImageBrowseVolumeSwitchListener(this)));
        SettingItem2 spaceItem = new SettingItem2(0, "");
        spaceItem.setVisible(false);
        items.add(spaceItem);

        // adapter is set only in createContentView, so createContentView must run before
        // loadItems.
        adapter.setItems(items);
    }

    @Override
    public void restoreTitle() {
        super.restoreTitle();
        // Reads the gesture name again so the row matches the stored setting.
        onLoadFinished();
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        if (nightMode) {
            ThemeColors theme = ThemeManager.getInstance().getNightColors();
            listView.setBackgroundColor(theme.backgroundColor);
        } else {
            ThemeColors theme = ThemeManager.getInstance().getDayColors();
            listView.setBackgroundColor(theme.backgroundColor);
        }
    }

    private ArrayList<SettingItem2> items = new ArrayList<>();
    /**
     * Package-private so that ConfirmEnableListener can redraw the list after it resets the ad
     * switch.
     */
    SettingsAdapter adapter;
    private ListView listView;

    private void addAdOptOutItem() {
        // 如福利通道渠道,不显示此项.
        if (FuliChannelChecker.isFuliChannel()) {
            // 不显示
            return;
        }
        // 插一行空白行
        items.add(new SettingItem2(0, null));
        // If there is no activity, only the spacer row above is added and no switch.
        Activity activity = getActivity();
        if (activity != null) {
            AdConfig adConfig = AdManager.getAdConfig(activity);
            // 如果允许用户关闭福利和广告
            if (adConfig != null && adConfig.allowCloseWelfareAndAd) {
                // Created with a null listener because the listener needs a reference to this
                // item; the listener is attached on the next line, before the item is added.
                SwitchItem item = new SwitchItem(13011, 0,
                        getString(R.string.fg), BrowserSettings
                        .isWelfareAndAdAllowed(), null);
                item.listener = new AdOptOutSwitchListener(this, item);
                items.add(item);
            }
        }
    }

    private void onLoadFinished() {
        for (SettingItem2 item : items) {
            // Only the row keyed 13012 is an ActionItem here, so the cast holds; every other key
            // falls through.
            switch (item.key) {
                case 13012:
                    ((ActionItem) item).subtitle = BrowserSettings.getHomePullGestureName(BrowserSettings.getHomePullGestureIndex());
                    break;
            }
        }

        // Redraws the list so the new subtitle shows.
        adapter.notifyDataSetChanged();
    }
}
