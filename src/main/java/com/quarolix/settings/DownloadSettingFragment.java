/*
 * Builds the download settings list: switches for automatic APK install and image protection, plus
 * action rows for the downloader, the download folder and the image folder. loadItems fills items
 * and hands them to the adapter created in onCreateView, so onCreateView must run first. Action
 * rows open dialogs or a sub page. Each time the title is restored, onLoadFinished rereads the
 * download folder, image folder and selected downloader name into the rows' subtitles.
 */
package com.quarolix.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quarolix.browser.MainConstants;
import com.quarolix.browser.R;
import com.quarolix.support.DownloaderManager;
import com.pelmebex.frame.PageFragment;
import com.z28j.mango.settings.ActionItem;
import com.z28j.mango.settings.SettingItem2;
import com.z28j.mango.settings.SettingsAdapter;
import com.z28j.mango.settings.SwitchItem;
import com.z28j.mango.theme.ThemeColors;
import com.z28j.mango.theme.ThemeManager;
import com.z28j.mango.widget.SettingsListView;

import java.util.ArrayList;

public class DownloadSettingFragment extends PageFragment {

    private ListView listView;
    private SettingsAdapter adapter;
    private ArrayList<SettingItem2> items = new ArrayList<SettingItem2>();

    /**
     * update items' subtitle now
     */
    final void onLoadFinished() {
        // update items' sub items
        for (SettingItem2 item : items) {
            // Rows are matched by the numeric keys set in loadItems. The casts hold because 13005,
            // 13006 and 13008 are given only to ActionItem rows there; spacer rows with key 0 and
            // the switches fall through unchanged.
            switch (item.key) {
                case 13005:
                    ActionItem actionItem = (ActionItem) item;
                    actionItem.subtitle = MainConstants.downloadDir;
                    break;
                // e.g. after the image path dialog, this row now shows the new
                // MainConstants.imagesDir.
                case 13006:
                    ActionItem imagesDirItem = (ActionItem) item;
                    imagesDirItem.subtitle = MainConstants.imagesDir;
                    break;
                case 13008:
                    ActionItem downloaderItem = (ActionItem) item;
                    downloaderItem.subtitle = DownloaderManager.getSelectedDownloaderName();
                    break;
            }
        }
        // update adapter now
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list view and adapter created here are the ones loadItems, onLoadFinished and
        // applyTheme later use.
        listView = new SettingsListView(getActivity());
        listView.setBackgroundResource(R.color.n);
        listView.setDividerHeight(0);
        listView.setVerticalScrollBarEnabled(false);
        listView.setSelector(R.color.ab);
        adapter = new SettingsAdapter(inflater);
        listView.setAdapter(adapter);
        setTitleRes(R.string.b7);
        return listView;
    }

    @Override
    protected String getDefaultTitle() {
        return "DownloadSettingFragment";
    }

    @Override
    public void loadItems() {
        // Rows with key 0 and an empty title act as spacers between setting groups.
        items.add(new SettingItem2(0, ""));
        items.add(new SwitchItem(13004, 0, getString(R.string.z),
                BrowserSettings.isInstallApkAutomatically(), new InstallApkSwitchListener(this)));
        items.add(new SettingItem2(0, ""));
        items.add(new ActionItem(13008, 0, getString(R.string.ba),
                DownloaderManager.getSelectedDownloaderName(),
                new OpenDownloaderSettingCallback(this)));
        items.add(new SettingItem2(0, ""));
        items.add(new ActionItem(13005, 0, getString(R.string.b3),
                MainConstants.downloadDir, new DownloadPathDialogCallback(this)));
        items.add(new SettingItem2(0, ""));
        items.add(new ActionItem(13006, 0, getString(R.string.ce),
                MainConstants.imagesDir, new ImagePathDialogCallback(this)));
        items.add(new SwitchItem(13007, 0, getString(R.string.bd),
                BrowserSettings.isProtectImages(), new ProtectImagesSwitchListener(this)));

        // add footers
        SettingItem2 lastItem = new SettingItem2(0, "");
        // A hidden trailing row closes the list as a footer.
        lastItem.setVisible(false);
        items.add(lastItem);

        // apply items
        adapter.setItems(items);
    }

    @Override
    public void restoreTitle() {
        super.restoreTitle();
        // Each title restore also refreshes the subtitles, so values changed on the downloader
        // page or through the path dialogs show once this page's title is restored.
        onLoadFinished();
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        // The background follows the day or night palette from ThemeManager.
        if (!nightMode) {
            ThemeColors colors = ThemeManager.getInstance().getDayColors();
            listView.setBackgroundColor(colors.backgroundColor);
        } else {
            ThemeColors colors = ThemeManager.getInstance().getNightColors();
            listView.setBackgroundColor(colors.backgroundColor);
        }
    }

}
