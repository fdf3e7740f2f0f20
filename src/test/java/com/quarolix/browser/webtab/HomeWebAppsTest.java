/*
 * Tests the home page of a tab in Robolectric against parameters served by OnlineParamsRule. The
 * grid test fills the grid from the default and recommended apps. It drives the DragGridView with
 * raw touch events to long-press into edit mode, drag, delete and finish, then checks the saved
 * order in WebAppSubscriptions. The notice test checks the top bar and the popup, that confirming
 * opens the notice URL, and that neither comes back after closing or after a later, expired
 * notice. A config change is signalled by broadcasting ACTION_ONLINE_CONFIG_CHANGE.
 */
package com.quarolix.browser.webtab;

import static com.quarolix.browser.OnlineParamsRule.find;
import static com.quarolix.browser.OnlineParamsRule.findText;
import static com.quarolix.browser.OnlineParamsRule.idle;
import static com.quarolix.browser.OnlineParamsRule.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelmebex.app.ViewIds;
import com.quarolix.browser.HomeActivity;
import com.quarolix.browser.OnlineParamsRule;
import com.quarolix.browser.R;
import com.quarolix.browser.bulugridview.DragGridView;
import com.quarolix.browser.webapp.WebAppSubscriptions;
import com.quarolix.browser.webview.WindowController;
import com.quarolix.db.dao.WebApp;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.z28j.mango.util.ConfigStore;
import com.z28j.mango.view.dialog.AlertDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/**
 * The home page of a tab: its grid of web apps and the notice from the online parameters.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeWebAppsTest {

    @Rule
    public OnlineParamsRule online = new OnlineParamsRule();

    static String app(String id, String name, String category) {
        return "{'id':'" + id + "','name':'" + name + "','url':'http://127.0.0.1:1/" + id + "','category':'"
                + category + "'}";
    }

    static String names(DragGridView grid) {
        StringBuilder sb = new StringBuilder();
        // Reads the first TextView in each pooled cell, which holds the app's name.
        for (View cell : grid.getViewPool()) {
            sb.append(find(cell, TextView.class).getText()).append(',');
        }
        return sb.toString();
    }

    static String kept() {
        StringBuilder sb = new StringBuilder();
        for (WebApp w : WebAppSubscriptions.getInstance().getWebApps()) {
            sb.append(w.getName()).append(',');
        }
        return sb.toString();
    }

    static void touch(View grid, int action, View cell, int dx, int dy) {
        long t = SystemClock.uptimeMillis();
        // Coordinates are the cell's left and top plus an offset, so a touch lands inside that
        // cell in the grid's coordinate space.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, action, cell.getLeft() + dx, cell.getTop() + dy, 0));
    }

    @Test
    public void homeGridFillsOpensAndEdits() throws Exception {
        online.serve("webapp_version", "3", "black_list", OnlineParamsRule.NOT_BLACKED,
                "default_home_webapps", "[" + app("a", "Alpha", "news") + "," + app("b", "Beta", "news") + ","
                        + app("c", "Gamma", "video") + "]",
                "home_recomend", "[" + app("r", "Rec", "game") + "," + app("s", "Rec2", "game") + "]",
                "recomend_refresh_config", "{'refresh_time':86400000,'max_num':1}");
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View decor = activity.getWindow().getDecorView();
        DragGridView grid = find(decor, DragGridView.class);
        settle(() -> names(grid).equals("Alpha,Beta,Gamma,Rec,"));
        List<View> cells = grid.getViewPool();
        // R.id.g2 is visible on the recommended cell (index 3).
        assertEquals(View.VISIBLE, cells.get(3).findViewById(R.id.g2).getVisibility());

        // a long press enters edit mode: delete buttons and the Done action
        View alpha = cells.get(0);
        int w = alpha.getWidth() / 2;
        int h = alpha.getHeight() / 2;
        touch(grid, MotionEvent.ACTION_DOWN, alpha, w, h);
        // Idling 700 ms with the finger down lets the long press fire and start edit mode.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        // Every cell now shows its delete button, R.id.g4, and the Done text (string fs) appears.
        assertEquals(View.VISIBLE, cells.get(1).findViewById(R.id.g4).getVisibility());
        TextView done = findText(decor, activity.getString(R.string.fs));
        assertTrue(done.isShown());
        // drag Alpha onto Gamma's place, then delete Beta
        touch(grid, MotionEvent.ACTION_MOVE, cells.get(2), w, h);
        touch(grid, MotionEvent.ACTION_UP, cells.get(2), w, h);
        idle();
        assertEquals("Beta,Gamma,Alpha,Rec,", names(grid));
        // After the drop, Beta is at index 0.
        View beta = cells.get(0);
        View delete = beta.findViewById(R.id.g4);
        int x = delete.getLeft() + delete.getWidth() / 2;
        // Pressing and lifting over the centre of Beta's delete button, 5 px below the cell's top,
        // removes Beta.
        touch(grid, MotionEvent.ACTION_DOWN, beta, x, 5);
        touch(grid, MotionEvent.ACTION_UP, beta, x, 5);
        settle(() -> names(grid).equals("Gamma,Alpha,Rec,"));

        // Done ends edit mode and keeps the order
        done.performClick();
        // Done writes the grid order into the subscriptions, Rec included.
        settle(() -> kept().equals("Gamma,Alpha,Rec,"));
        assertFalse(done.isShown());
        // R.id.g2 stays hidden on cell 0 but visible on Rec, and the delete buttons go away.
        settle(() -> grid.getViewPool().get(0).findViewById(R.id.g2).getVisibility() == View.GONE);
        assertEquals("Gamma,Alpha,Rec,", names(grid));
        assertEquals(View.GONE, grid.getViewPool().get(0).findViewById(R.id.g4).getVisibility());
        assertEquals(View.VISIBLE, grid.getViewPool().get(2).findViewById(R.id.g2).getVisibility());
        // an app taken off the home page elsewhere leaves the grid when it reloads
        WebAppSubscriptions.getInstance().remove("r");
        // Removing Rec from the subscriptions and broadcasting the change makes the grid reload
        // with two cells.
        activity.sendBroadcast(new Intent("ACTION_ONLINE_CONFIG_CHANGE"));
        settle(() -> grid.getAdapter().getCount() == 2);
        assertEquals("Gamma,Alpha,", names(grid));

        // a tap opens the app in the tab
        View gamma = grid.getViewPool().get(0);
        touch(grid, MotionEvent.ACTION_DOWN, gamma, w, h);
        // A press and lift with no wait is a tap, which opens Gamma's URL (id c) in the tab.
        touch(grid, MotionEvent.ACTION_UP, gamma, w, h);
        idle();
        WebView webView = find(find(decor, WindowController.class), WebView.class);
        assertEquals("http://127.0.0.1:1/c", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void noticeShowsOnceOpensItsUrlAndStaysClosed() throws Exception {
        // notice_id 7 with topbar and popup set, and an end date well in the future; popup_once
        // and canBarClose cover the later checks.
        String notice = "{'notice_id':7,'title':'News','content':'Hello','cancel_text':'Later','confirm_text':'Open',"
                + "'confirm_url':'http://127.0.0.1:1/n','client_ver':'1\\\\..*','start_time':'2000-01-01 00:00:00',"
                + "'end_time':'2999-01-01 00:00:00','topbar':true,'popup':true,'popup_once':true,'canBarClose':true}";
        online.serve("webapp_version", "3", "black_list", OnlineParamsRule.NOT_BLACKED, "notice", notice);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View decor = activity.getWindow().getDecorView();
        View bar = decor.findViewById(R.id.fj);
        settle(() -> bar.getVisibility() == View.VISIBLE);
        // The bar shows the title and content joined by " : ".
        assertEquals("News : Hello", ((TextView) decor.findViewById(R.id.fk)).getText().toString());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Hello", ((TextView) dialog.findViewById(ViewIds.dialog_alert_TextView_content)).getText().toString());
        // confirm opens the notice's URL
        dialog.findViewById(ViewIds.dialog_alert_Button_right).performClick();
        idle();
        assertFalse(dialog.isShowing());
        WebView webView = find(find(decor, WindowController.class), WebView.class);
        assertEquals("http://127.0.0.1:1/n", shadowOf(webView).getLastLoadedUrl());
        // R.id.fl closes the bar.
        decor.findViewById(R.id.fl).performClick();
        assertEquals(View.GONE, bar.getVisibility());

        // the parameters arrive again: no second dialog, the bar stays closed
        int shown = ShadowDialog.getShownDialogs().size();
        // The same notice again: popup_once keeps the dialog away, and the closed bar stays GONE.
        activity.sendBroadcast(new Intent("ACTION_ONLINE_CONFIG_CHANGE"));
        idle();
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        // a new notice past its end date shows nothing
        online.serve("webapp_version", "3", "black_list", OnlineParamsRule.NOT_BLACKED, "notice",
                notice.replace("'notice_id':7", "'notice_id':8").replace("2999-01-01", "2001-01-01"));
        OnlineConfigAgent.getInstance().updateOnlineConfig(activity);
        // Waits until the stored notice parameter holds the new, expired notice before checking
        // that nothing is shown.
        settle(() -> ConfigStore.getString("notice").contains("2001"));
        idle();
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }
}
