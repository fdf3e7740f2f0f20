/*
 * Builds the display settings page as a single settings list. createContentView makes the list and
 * its SettingsAdapter. loadItems fills the shared items list with spacers, switches and action
 * rows and hands it to the adapter. restoreTitle calls onLoadFinished to rewrite the three action
 * rows' subtitles from BrowserSettings. Switch rows save through their own listener classes, and
 * action rows open sub-pages through openPage. The adapter and listView must exist before
 * loadItems, onLoadFinished or applyTheme use them, so createContentView has to run first.
 */
package com.quarolix.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quarolix.browser.R;
import com.quarolix.support.FontManager;
import com.pelmebex.frame.PageFragment;
import com.z28j.mango.settings.ActionItem;
import com.z28j.mango.settings.SettingItem2;
import com.z28j.mango.settings.SettingsAdapter;
import com.z28j.mango.settings.SwitchItem;
import com.z28j.mango.theme.ThemeColors;
import com.z28j.mango.theme.ThemeManager;
import com.z28j.mango.widget.SettingsListView;

import java.util.ArrayList;

/**
 * Display and reading options: immersive mode, themes, rendering, font and address bar.
 */
public class HomepageSettingFragment extends PageFragment {
    /**
     * Created in createContentView. Both loadItems and onLoadFinished dereference it, so they
     * depend on that call having run.
     */
    private SettingsAdapter adapter;
    private ListView listView;
    /**
     * Shared by loadItems, which appends rows, and onLoadFinished, which scans them by key. The
     * adapter receives this same list.
     */
    private ArrayList<SettingItem2> items = new ArrayList();

    /**
     * Runs on restoreTitle to refresh subtitles that sub-pages may have changed. Only keys 13005
     * to 13007 are handled, and they must stay ActionItems for these casts; the other keys belong
     * to SwitchItems.
     */
    private void onLoadFinished() {
        // Rows whose key matches no case, including the spacers and the key-0 HTTPS switch, are
        // passed over unchanged.
        for (SettingItem2 item : this.items) {
            String settingText;
            switch (item.key) {
                case 13005:
                    settingText = BrowserSettings.getFontSizeName(getResources(), BrowserSettings.getFontSize());
                    ((ActionItem) item).subtitle = settingText;
                    break;
                case 13006:
                    settingText = BrowserSettings.getAddressBarModeName(BrowserSettings.getAddressBarMode());
                    ((ActionItem) item).subtitle = settingText;
                    break;
                case 13007:
                    settingText = BrowserSettings.getRenderingModeName(BrowserSettings.getRenderingMode());
                    ((ActionItem) item).subtitle = settingText;
                    break;
            }
        }
        // Subtitles are set on the items in place, so the adapter must be told to redraw.
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup containter, Bundle savedInstanceState) {
        // The list view is built in code, and it is also the whole content view returned below.
        this.listView = new SettingsListView(getActivity());
        this.listView.setBackgroundResource(R.color.n);
        this.listView.setDividerHeight(0);
        this.listView.setVerticalScrollBarEnabled(false);
        this.listView.setSelector(R.color.ab);
        // The adapter is attached while still empty; its rows arrive later through setItems in
        // loadItems.
        this.adapter = new SettingsAdapter(inflater);
        this.listView.setAdapter(this.adapter);
        setTitleRes(R.string.aw);
        return this.listView;
    }

    @Override
    protected String getDefaultTitle() {
        return "HomepageSettingFragment";
    }

    @Override
    public void loadItems() {
        // Rows built with key 0 give onLoadFinished nothing to match. These SettingItem2 entries,
        // with an empty or null title, appear between groups of rows.
        this.items.add(new SettingItem2(0, ""));
        // Keys must be unique in this list, because onLoadFinished finds rows by key.
        this.items.add(new SwitchItem(13000, 0, getString(R.string.cf), BrowserSettings.isImmersiveBrowsing(), new ImmersiveBrowsingSwitchListener(this)));
        this.items.add(new SwitchItem(13003, 0, getString(R.string.d3), ThemeManager.isHomeThemeEnabled(), new HomeThemeSwitchListener(this)));
        this.items.add(new SwitchItem(13002, 0, getString(R.string.cm), ThemeManager.isNightMode(), new NightModeSwitchListener(this)));
        this.items.add(new SwitchItem(13004, 0, getString(R.string.c5), ThemeManager.isReadMode(), new ReadModeSwitchListener(this)));
        // Each action row's first subtitle is read here the same way onLoadFinished reads it
        // later, so the text matches before and after a refresh.
        String renderingModeName = BrowserSettings.getRenderingModeName(BrowserSettings.getRenderingMode());
        // Key 13007 ties this row to the rendering mode subtitle refresh in onLoadFinished.
        this.items.add(new ActionItem(13007, 0, getString(R.string.dr), renderingModeName, new OpenRenderSettingCallback(this)));
        this.items.add(new SettingItem2(0, null));
        // Font optimization is switched off in settings before the switch reads it, so an
        // unsupported device never shows it on.
        if (!FontManager.isSupported()) {
            BrowserSettings.setOptimizeFont(false);
        }
        this.items.add(new SwitchItem(13001, 0, getString(R.string.dk), BrowserSettings.isOptimizeFont(), new ConfirmedSwitchListener(this)));
        String fontName = BrowserSettings.getFontSizeName(getResources(), BrowserSettings.getFontSize());
        // Key 13005: the font size subtitle is refreshed after the font page returns.
        this.items.add(new ActionItem(13005, 0, getString(R.string.bx), fontName, new OpenFontSettingCallback(this)));
        this.items.add(new SettingItem2(0, null));
        // Key 13006: the address bar mode subtitle is refreshed after AddressBarSettingFragment
        // returns.
        this.items.add(new ActionItem(13006, 0, getString(R.string.r), BrowserSettings.getAddressBarModeName(BrowserSettings.getAddressBarMode()), new OpenAddressBarSettingCallback(this)));
        // This switch has key 0, so onLoadFinished never touches it; its checked state is read
        // only once, here.
        this.items.add(new SwitchItem(0, 0, getString(R.string.eb), BrowserSettings.isShowHttpsIcon(), new HttpsIconSwitchListener(this)));
        SettingItem2 tailSpaceItem = new SettingItem2(0, "");
        // Hidden tail row, used only as trailing space.
        tailSpaceItem.setVisible(false);
        this.items.add(tailSpaceItem);
        // setItems is called once, after every row is in place, so the adapter receives the
        // finished list.
        this.adapter.setItems(this.items);
    }

    @Override
    public void restoreTitle() {
        super.restoreTitle();
        // Each return here rereads the three values from BrowserSettings, even when nothing
        // changed.
        onLoadFinished();
    }

    @Override
    public void applyTheme() {
        // The color comes from the ThemeManager singleton's night or day set, chosen by the
        // inherited nightMode flag.
        super.applyTheme();
        ThemeColors tc;
        // The night theme wins; day colors apply only when it is off.
        if (this.nightMode) {
            tc = ThemeManager.getInstance().getNightColors();
            this.listView.setBackgroundColor(tc.backgroundColor);
            return;
        }
        tc = ThemeManager.getInstance().getDayColors();
        this.listView.setBackgroundColor(tc.backgroundColor);
    }
}
