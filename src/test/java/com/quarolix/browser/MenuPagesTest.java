/*
 * Starts HomeActivity on a page URL and drives the control bar's menu grid by position: 0
 * bookmarks, 1 history, 2 downloads, 3 about, 4 web apps, 5 share, 6 home settings, 7 exit. The
 * helpers chain together. start binds the download service and builds the activity from a VIEW
 * intent. openMenu clicks the menu button and returns the grid. openFromMenu opens an entry and
 * returns the link list of the page on top. tapAndDeliver feeds the started intent back through
 * newIntent so the tab's requested URL can be read. Database and network work runs on real
 * threads, so checks wait through settle.
 */
package com.quarolix.browser;

import static com.quarolix.browser.OnlineParamsRule.find;
import static com.quarolix.browser.OnlineParamsRule.idle;
import static com.quarolix.browser.OnlineParamsRule.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.pelmebex.app.ViewIds;
import com.quarolix.browser.bookmark.BookmarkFragment;
import com.quarolix.browser.bookmark.BookmarkManager;
import com.quarolix.browser.history.HistoryDatabase;
import com.quarolix.browser.history.HistoryFragment;
import com.quarolix.browser.webapp.AddFavoriteFragment;
import com.quarolix.browser.webapp.WebAppSubscriptions;
import com.quarolix.browser.webapp.WebAppHomeFragment;
import com.quarolix.download.list.DownloadListFragment;
import com.quarolix.settings.AboutSettingFragment;
import com.quarolix.settings.HomeSettingFragment;
import com.quarolix.support.DatabaseHolder;
import com.z28j.mango.util.ConfigStore;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * The menu panel the control bar's menu button opens, and the bookmarks and history pages.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuPagesTest {

    /**
     * The rule also clears the process-wide caches and database sessions before each test and
     * starts the parameters server.
     */
    @Rule
    public OnlineParamsRule online = new OnlineParamsRule();
    /**
     * Kept so tapAndDeliver can deliver a new intent to the same running activity.
     */
    ActivityController<HomeActivity> controller;
    HomeActivity activity;

    @Before
    public void freshDatabase() {
        // The database session is kept for the process, which outlives the app between tests.
        ReflectionHelpers.setStaticField(DatabaseHolder.class, "daoSession", null);
        // Runs after the rule's before(), which has already opened databases; the session field is
        // cleared again ahead of this second initDatabases call.
        DatabaseHolder.initDatabases(RuntimeEnvironment.getApplication());
    }

    /** Starts the app on a page loaded in the current tab, which it returns. */
    private WebView start(String url) {
        // The download service the manifest declares answers the binding, as on a phone.
        Context app = RuntimeEnvironment.getApplication();
        // The binder comes from a service instance that Robolectric really creates, so calls made
        // over the binding run that service's code.
        Class<FileDownloadService.SeparateProcessService> service = FileDownloadService.SeparateProcessService.class;
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(new ComponentName(app, service),
                Robolectric.buildService(service).create().get().onBind(new Intent(app, service)));
        // The VIEW intent carries the URL that the current tab is asked to load at start.
        controller = Robolectric.buildActivity(HomeActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(url))).setup();
        activity = controller.get();
        idle();
        // Depth-first search: the first WebView under R.id.b0.
        return find(activity.findViewById(R.id.b0), WebView.class);
    }

    private GridView openMenu() {
        activity.findViewById(R.id.controlbar_menu).performClick();
        // The click's work is posted to the main looper, so it is run before the panel's grid is
        // looked up.
        idle();
        return (GridView) activity.findViewById(R.id.e_);
    }

    private ListView openFromMenu(int entry) {
        openMenu().performItemClick(null, entry, entry);
        idle();
        // Bookmarks and history both show their rows in a link_list inside the view of the page
        // now on top of the page stack.
        return (ListView) activity.getPageStack().peek().getView().findViewById(R.id.link_list);
    }

    private static List<String> rows(ListView list, int textId) {
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is bound fresh with no recycled view, so rows that are not laid out on
            // screen are read too.
            out.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(textId)).getText().toString());
        }
        return out;
    }

    /** Long-presses a row and answers its dialog with the right-hand button. */
    private void longPressAndConfirm(ListView list, int row) {
        // The listener is called directly with a null view; the row index serves as both position
        // and id.
        list.getOnItemLongClickListener().onItemLongClick(list, null, row, row);
        idle();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.dialog_alert_Button_right).performClick();
        idle();
    }

    /** The page a tapped row asks for arrives as a VIEW intent and loads in the current tab. */
    private String tapAndDeliver(ListView list, int row) {
        list.performItemClick(null, row, row);
        idle();
        // The tapped row starts an activity instead of loading in place; handing that recorded
        // intent to newIntent routes it back into the same HomeActivity.
        controller.newIntent(shadowOf(activity).getNextStartedActivity());
        idle();
        assertTrue(activity.getPageStack().peek() instanceof HomeFragment);
        // Reads the URL the tab was last asked to load from Robolectric's shadow, so no real page
        // load is needed.
        return shadowOf(find(activity.findViewById(R.id.b0), WebView.class)).getLastLoadedUrl();
    }

    private boolean dotShown(GridView grid, int entry) {
        // Looks for R.id.eb inside a freshly bound cell of the given entry.
        return grid.getAdapter().getView(entry, null, grid).findViewById(R.id.eb).getVisibility() == View.VISIBLE;
    }

    @Test
    public void entriesOpenTheirPagesShareTheAddressExitAndTheUpgradeDotShows() throws Exception {
        // new_version 99999 makes the upgrade newer than the app; reddot '1' with popup '0' asks
        // for the menu dot and no dialog.
        online.serve("upgrade_config", "{'checkid':8,'new_version':99999,'apkurl':'" + online.url("/b.apk")
                + "','reddot':'1','popup':'0'}");
        start("http://news.example/a.html");
        // upgrade_config reaches ConfigStore only after the fetch thread has finished.
        settle(() -> !ConfigStore.getString("upgrade_config").isEmpty());

        GridView grid = openMenu();
        assertTrue(dotShown(grid, 6));
        // Indexed by menu position; the null at 5 skips share, which opens a dialog instead of a
        // page.
        Class<?>[] pages = {BookmarkFragment.class, HistoryFragment.class, DownloadListFragment.class,
                AboutSettingFragment.class, WebAppHomeFragment.class, null, HomeSettingFragment.class};
        for (int i = 0; i < pages.length; i++) {
            if (pages[i] != null) {
                grid.performItemClick(null, i, i);
                idle();
                assertEquals(pages[i], activity.getPageStack().peek().getClass());
                activity.popPage();
                idle();
                // back home the menu is closed, so the menu button opens it again
                grid = openMenu();
                // The old grid belongs to the closed panel, so the variable is replaced with the
                // new grid on every pass.
                assertTrue(grid.isShown());
            }
        }
        // After all pages have been visited, a fresh binding of entry 6 no longer shows the dot.
        assertFalse(dotShown(grid, 6));

        grid.performItemClick(null, 5, 5);
        idle();
        Dialog share = ShadowDialog.getLatestDialog();
        // Entry 6 of the share dialog's grid copies the current page's address to the clipboard.
        find(share.getWindow().getDecorView(), GridView.class).performItemClick(null, 6, 6);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://news.example/a.html", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        share.dismiss();

        // Exit ends the process: stop it there.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                // Only exit is stopped; checkPermission allows everything else, so the exception
                // unwinds out of performItemClick.
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            openMenu().performItemClick(null, 7, 7);
            // Reached only if the exit entry returned without calling exit.
            throw new AssertionError("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Removed in finally, so later tests run without the manager even when an assertion
            // fails.
            System.setSecurityManager(null);
        }
        // The activity finishes before exit is called, which is why this still holds after the
        // catch.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bookmarkingKeepsThePageWhichTheBookmarksPageOpensAndDeletes() throws Exception {
        // Stored before start, so the bookmarks page later has two rows, the new bookmark first
        // and this one second.
        BookmarkManager.getInstance().addBookmark("http://news.example/old.html", "Old news", false, 0);
        WebView tab = start("http://news.example/a.html");
        // Robolectric's WebView gives its URL as the page title.
        String title = tab.getTitle();
        // The bookmark button first shows a dialog; its right-hand button opens the add-favorite
        // page, with the name field filled from the tab.
        activity.findViewById(R.id.controlbar_bookmark).performClick();
        settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(ViewIds.dialog_alert_Button_right).performClick();
        idle();
        assertTrue(activity.getPageStack().peek() instanceof AddFavoriteFragment);
        View page = activity.getPageStack().peek().getView();
        EditText name = (EditText) page.findViewById(R.id.add_favorite_name);
        assertEquals(title, name.getText().toString());
        name.setText("My news");
        page.findViewById(R.id.add_favorite_save).performClick();
        settle(() -> activity.getPageStack().peek() instanceof HomeFragment);
        // Saving also subscribes the page URL as a web app, checked through the subscriptions' id
        // set.
        assertTrue(WebAppSubscriptions.getInstance().getSubscribedIds().contains("http://news.example/a.html"));

        ListView list = openFromMenu(0);
        settle(() -> list.getAdapter().getCount() == 2);
        assertEquals("[" + title + ", Old news]", rows(list, R.id.link_title).toString());
        // Row 1 is the older, preexisting bookmark.
        assertEquals("http://news.example/old.html", tapAndDeliver(list, 1));

        ListView again = openFromMenu(0);
        settle(() -> again.getAdapter().getCount() == 2);
        // Deleting row 0 removes this test's bookmark; the manager then holds only the older one.
        longPressAndConfirm(again, 0);
        settle(() -> again.getAdapter().getCount() == 1);
        assertEquals("[Old news]", rows(again, R.id.link_title).toString());
        assertEquals(1, BookmarkManager.getInstance().getAll().size());
    }

    @Test
    public void historyListsNewestFirstOpensDeletesAndClears() throws Exception {
        WebView tab = start("http://news.example/a.html");
        for (String url : new String[] {"http://news.example/1.html", "http://news.example/2.html", "http://news.example/3.html"}) {
            // Visits go through the tab's WebViewClient, which is where the app records history.
            shadowOf(tab).getWebViewClient().doUpdateVisitedHistory(tab, url, false);
            final String visited = url;
            settle(() -> HistoryDatabase.getInstance().search(visited).size() == 1);
            // A few milliseconds between visits so their stored times differ and the newest-first
            // order is fixed.
            Thread.sleep(5);
        }
        ListView list = openFromMenu(1);
        settle(() -> list.getAdapter().getCount() == 3);
        assertEquals("[http://news.example/3.html, http://news.example/2.html, http://news.example/1.html]",
                rows(list, R.id.link_url).toString());
        assertEquals("http://news.example/2.html", tapAndDeliver(list, 1));

        ListView again = openFromMenu(1);
        settle(() -> again.getAdapter().getCount() == 3);
        // Deleting row 0 removes 3.html and leaves 2.html on top.
        longPressAndConfirm(again, 0);
        settle(() -> again.getAdapter().getCount() == 2);
        assertEquals("http://news.example/2.html", rows(again, R.id.link_url).get(0));
        // The action bar's right icon clears all history once its dialog is confirmed.
        activity.findViewById(ViewIds.view_actionbar_ImageView_RightIcon).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.dialog_alert_Button_right).performClick();
        settle(() -> again.getAdapter().getCount() == 0);
        assertEquals(View.VISIBLE, activity.getPageStack().peek().getView().findViewById(R.id.link_empty).getVisibility());
        assertEquals(0, HistoryDatabase.getInstance().getAll().size());
    }
}
