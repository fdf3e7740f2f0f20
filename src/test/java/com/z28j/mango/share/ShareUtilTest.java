/*
 * Opens a SettingsPanel in a plain activity and clicks its Share entry, then checks the share
 * sheet. The sheet's labels must come in a fixed order. Copy puts the listener's current URL on
 * the clipboard, and a target whose app is missing raises a prompt. More lists the apps that
 * answer a text/plain ACTION_SEND. The package manager is given one such app, Notes, so More has
 * exactly one row. find and labels read the dialogs' views as their adapters build them.
 */
package com.z28j.mango.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.app.StringIds;
import com.pelmebex.app.ViewIds;
import com.quarolix.browser.R;
import com.quarolix.settings.SettingsPanel;
import com.quarolix.settings.SettingsPanelListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The menu's Share entry: share targets, Copy, a target that is not installed, and More.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareUtilTest {

    /**
     * Supplies the page URL the share sheet uses; the click callbacks do nothing.
     */
    static class PageListener extends SettingsPanelListener {
        public void onExitClicked() { }
        public void onSettingsClicked() { }
        public void onDownloadsClicked() { }
        public void onBookmarksClicked() { }
        public void onHistoryClicked() { }
        public void onWebAppClicked() { }
        public void onAboutClicked() { }
        public String getCurrentUrl() { return "http://example.com/page"; }
    }

    /**
     * Depth-first search: returns root itself if it matches, else the first match among its
     * descendants in child order, or null when there is none.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Builds each row fresh from the adapter and reads its text view with textId; a row without
     * that view ends in a NullPointerException.
     */
    private static List<String> labels(AbsListView list, int textId) {
        List<String> labels = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            labels.add(((TextView) row.findViewById(textId)).getText().toString());
        }
        return labels;
    }

    @Test
    public void shareSheetCopiesAsksToInstallAndListsMore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Intent send = new Intent(Intent.ACTION_SEND, null);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.setType("text/plain");
        ResolveInfo notes = new ResolveInfo();
        notes.activityInfo = new ActivityInfo();
        notes.activityInfo.packageName = "com.example.notes";
        notes.activityInfo.name = "com.example.notes.ShareActivity";
        notes.activityInfo.applicationInfo = new ApplicationInfo();
        notes.activityInfo.applicationInfo.packageName = "com.example.notes";
        notes.nonLocalizedLabel = "Notes";
        // Registers Notes for this exact intent, action, default category and text/plain type, so
        // that resolving it returns Notes.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(send, notes);

        SettingsPanel panel = new SettingsPanel(activity);
        panel.setListener(new PageListener());
        activity.setContentView(panel);
        ((GridView) panel.findViewById(R.id.e_)).performItemClick(null, 5, 5);

        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof ShareDialog && sheet.isShowing());
        GridView grid = find(sheet.getWindow().getDecorView(), GridView.class);
        List<String> expected = new ArrayList<String>();
        for (int id : new int[]{StringIds.QQ, StringIds.WechatFriend, StringIds.WechatTimeLine, StringIds.QZone,
                StringIds.Weibo, StringIds.Alipay, StringIds.Copy, StringIds.More}) {
            expected.add(activity.getString(id));
        }
        // Eight entries: six targets at 0 to 5, then Copy at 6 and More at 7, the positions the
        // clicks below use.
        assertEquals(expected, labels(grid, ViewIds.view_share_item_TextView));

        grid.performItemClick(null, 6, 6);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://example.com/page", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Position 0 is the first target; its app is not installed, so a prompt with
        // StringIds.UnInstallTips appears instead of sharing.
        grid.performItemClick(null, 0, 0);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals(activity.getString(StringIds.UnInstallTips),
                ((TextView) ask.findViewById(ViewIds.dialog_alert_TextView_content)).getText().toString());
        // Presses the prompt's left button before More is tried.
        ask.findViewById(ViewIds.dialog_alert_Button_left).performClick();

        grid.performItemClick(null, 7, 7);
        Dialog more = ShadowDialog.getLatestDialog();
        assertTrue(more instanceof ShareListDialog && more.isShowing());
        ListView list = find(more.getWindow().getDecorView(), ListView.class);
        // The single row is the nonLocalizedLabel of the one resolve info registered.
        assertEquals(Arrays.asList("Notes"), labels(list, ViewIds.view_share_more_item_TextView));
    }
}
