/*
 * Robolectric tests that drive the browser's ad blocking end to end through a real HomeActivity. A
 * started activity loads a page, and the tests reach its WebView, its shadow WebViewClient and
 * WebChromeClient, and the settings pages on the page stack. Each action is followed by idle or
 * settle so that queued and background work finishes before anything is asserted. AdBlockManager
 * is a singleton whose enabled flag, counts, host list and marks carry across steps and tests. For
 * that reason each test reads its starting counts, or sets the switches it needs, instead of
 * assuming them.
 */
package com.quarolix.browser.adblock;

import static com.quarolix.browser.OnlineParamsRule.findText;
import static com.quarolix.browser.OnlineParamsRule.idle;
import static com.quarolix.browser.OnlineParamsRule.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.pelmebex.app.ViewIds;
import com.pelmebex.frame.PageFragment;
import com.quarolix.browser.HomeActivity;
import com.quarolix.browser.MainConstants;
import com.quarolix.browser.OnlineParamsRule;
import com.quarolix.browser.R;
import com.quarolix.note.NoteFragment;
import com.quarolix.settings.BrowserSettings;
import com.quarolix.settings.HomeSettingFragment;
import com.z28j.mango.util.ApkUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdBlockTest {

    /**
     * A script URL that the first test expects the loaded host list to block, while a stylesheet
     * from the page's own site passes.
     */
    static final String AD = "http://pagead2.googlesyndication.com/show_ads.js";
    /**
     * Served as the js_remove_ads online parameter; the tests only compare the text the page
     * evaluates, which wraps it as (SCRIPT)(selectors, flag).
     */
    static final String SCRIPT = "function(marks, marking) {}";

    @Rule
    public OnlineParamsRule online = new OnlineParamsRule();

    HomeActivity activity;

    /**
     * A null url launches with no intent and returns null. Otherwise a VIEW intent opens the page,
     * and find with last true returns the last WebView in the tree.
     */
    private WebView start(String url) {
        Intent intent = url == null ? null : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        idle();
        return url == null ? null : find(activity.getWindow().getDecorView(), WebView.class, true);
    }

    /**
     * Depth-first search that checks a view before its children. With last false the first match
     * in that order wins. With last true every later match overwrites the earlier one, so a match
     * nested inside a matching parent replaces it. Returns null when nothing matches.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View v, Class<T> type, boolean last) {
        T found = null;
        if (type.isInstance(v)) {
            found = (T) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T f = find(((ViewGroup) v).getChildAt(i), type, last);
                // A child's result is taken if nothing was found yet, or always when last is set.
                if (f != null && (found == null || last)) {
                    found = f;
                }
            }
        }
        return found;
    }

    /**
     * Rows are matched by their visible text, and only within the top page of the stack.
     */
    private View row(String text) {
        return OnlineParamsRule.row(top(), text);
    }

    private void tapRow(int title) {
        row(activity.getString(title)).performClick();
        idle();
    }

    /**
     * Clicks the first CompoundButton inside the row with that title, the way a user toggles that
     * row's switch.
     */
    private void flip(int title) {
        find(row(activity.getString(title)), CompoundButton.class, false).performClick();
        idle();
    }

    private PageFragment top() {
        return activity.getPageStack().peek();
    }

    /**
     * A non-main-frame GET with no headers, so each check goes through the client's subresource
     * interception path.
     */
    private static WebResourceRequest request(final String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
    }

    /**
     * Reaches AdBlockFragment the way a user does: it opens the settings page and taps the row
     * titled R.string.e.
     */
    private void openAdBlockPage() {
        activity.openPage(new HomeSettingFragment());
        idle();
        tapRow(R.string.e);
        assertTrue(top() instanceof AdBlockFragment);
    }

    @Test
    public void listedHostsGetAnEmptyAnswerAndAreCountedOnlyWhileOn() throws Exception {
        WebView web = start("http://news.example/a.html");
        WebViewClient client = shadowOf(web).getWebViewClient();
        final AdBlockManager manager = AdBlockManager.getInstance();
        manager.setEnabled(true);
        // The host list loads in the background after enabling, so the test waits for
        // manager.hosts before intercepting anything.
        settle(() -> manager.hosts != null);
        // The singleton keeps counts from earlier tests, so both counts are read as baselines.
        long total = manager.getTotalBlockCount();
        int onPage = manager.getBlockLog().size();

        // A blocked request gets a non-null response with null data, so the page receives an empty
        // answer instead of the network result.
        WebResourceResponse blocked = client.shouldInterceptRequest(web, request(AD));
        assertNotNull(blocked);
        assertNull(blocked.getData());
        assertNull(client.shouldInterceptRequest(web, request("http://news.example/style.css")));
        // The per-page log grows at once, but the total changes only after flushBlockCount.
        assertEquals(onPage + 1, manager.getBlockLog().size());
        manager.flushBlockCount();
        assertEquals(total + 1, manager.getTotalBlockCount());

        // With blocking off the client returns null and logs nothing, so the log stays at onPage +
        // 1.
        manager.setEnabled(false);
        assertNull(client.shouldInterceptRequest(web, request(AD)));
        assertEquals(onPage + 1, manager.getBlockLog().size());
    }

    @Test
    public void adBlockPageShowsCountsKeepsSwitchesAndClearsCounts() {
        start(null);
        AdBlockManager manager = AdBlockManager.getInstance();
        // Flushing first folds pending counts into the total, so the expected value is that total
        // plus the 3 recorded below. For example, a total of 10 must read "13 ads blocked".
        manager.flushBlockCount();
        long total = manager.getTotalBlockCount() + 3;
        manager.recordMarkBlock("http://news.example/a.html", ".banner", 3);
        openAdBlockPage();
        TextView count = (TextView) activity.findViewById(R.id.c_);
        assertEquals(total + " ads blocked", count.getText().toString());

        // Two flips of the same row turn both the setting and the manager on and then off, so the
        // switch must write through to both.
        flip(R.string.e);
        assertTrue(BrowserSettings.isAdblockOpen());
        assertTrue(manager.isEnabled());
        flip(R.string.e);
        assertFalse(BrowserSettings.isAdblockOpen());
        assertFalse(manager.isEnabled());
        flip(R.string.i);
        assertFalse(BrowserSettings.isAdblockTipsOpen());
        assertFalse(manager.isMarkEnabled());
        // The R.string.ei switch is checked against its prior value because the test never sets it
        // first.
        boolean superBlock = BrowserSettings.isSuperBlock();
        flip(R.string.ei);
        assertEquals(!superBlock, BrowserSettings.isSuperBlock());

        // Tapping R.string.a7 must reset both the label read above and the stored total to 0.
        tapRow(R.string.a7);
        assertEquals("0 ads blocked", count.getText().toString());
        assertEquals(0, manager.getTotalBlockCount());
    }

    @Test
    public void hostsAddedInTheRulesFileAreBlockedAfterSave() throws Exception {
        start(null);
        final AdBlockManager manager = AdBlockManager.getInstance();
        openAdBlockPage();
        // A flip only toggles, so the test flips only when blocking is off; flipping while it is
        // on would turn it off.
        if (!manager.isEnabled()) {
            flip(R.string.e);
        }
        tapRow(R.string.m);
        assertTrue(top() instanceof AdManagerFragment);
        row("hosts.txt").performClick();
        idle();
        final NoteFragment note = (NoteFragment) top();
        final TextView editor = find(note.getView(), TextView.class, false);
        // The rules file loads asynchronously, so the test waits until a host from the shipped
        // list is shown before editing.
        settle(() -> editor.getText().toString().contains("adscdn.baidu.com"));
        assertFalse(manager.shouldBlock("http://ads.news.example/x.js"));

        // The new host is surrounded by CRLF line ends. After saving, the file must keep the
        // shipped entries and the new one.
        editor.append("\r\nads.news.example\r\n");
        activity.findViewById(ViewIds.view_actionbar_ImageView_RightIcon).performClick();
        // Saving reloads the host list in the background, so the test settles until the manager
        // blocks the new host.
        settle(() -> manager.shouldBlock("http://ads.news.example/x.js"));
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        String saved = ApkUtil.readText(new File(MainConstants.rootDir, "hosts.txt"));
        assertTrue(saved.contains("ads.news.example") && saved.contains("adscdn.baidu.com"));
    }

    @Test
    public void markedElementIsKeptForItsHostCountedAndRemovable() throws Exception {
        online.serve("js_remove_ads", SCRIPT);
        WebView web = start("http://news.example/a.html");
        final AdBlockManager manager = AdBlockManager.getInstance();
        BrowserSettings.setAdblockOpen(true);
        manager.setEnabled(true);
        // The evaluated call is built from both the marks and the script, so the test waits for
        // both to load.
        settle(() -> manager.marks != null && !manager.getRemoveAdsScript().isEmpty());
        activity.findViewById(R.id.controlbar_adblock).performClick();
        idle();
        // mark mode reloads the page, whose script then reports touches
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals("(" + SCRIPT + ")([], true)", shadowOf(web).getLastEvaluatedJavascript());

        // The page bridge is registered as "AdMarker"; calling it directly plays the part of the
        // page script.
        AdMarkJsObject page = (AdMarkJsObject) shadowOf(web).getJavascriptInterface("AdMarker");
        // Reports a touched element's selector with four fractional coordinates. The right control
        // bar action must then read R.string.cq.
        page.onTouchStart("div.banner", 0.1f, 0.2f, 0.9f, 0.3f);
        idle();
        TextView block = (TextView) activity.findViewById(R.id.controlbar_action_right);
        assertEquals(activity.getString(R.string.cq), block.getText().toString());
        // The click stores the selector under the page's host. The file is written in the
        // background, and it holds one JSON object per host listing that host's selectors.
        block.performClick();
        final File marks = new File(MainConstants.adMarksFile);
        settle(() -> marks.exists() && ApkUtil.readText(marks).contains("div.banner"));
        assertEquals("[{\"host\":\"news.example\",\"selectors\":[\"div.banner\"]}]", ApkUtil.readText(marks));

        // the next load hides the host's marks; with ad block off the page runs nothing
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        String run = shadowOf(web).getLastEvaluatedJavascript();
        // Only the prefix is compared; the second argument is not checked here.
        assertTrue(run.startsWith("(" + SCRIPT + ")([\"div.banner\"], "));
        // Reports that the selector hid 2 elements; the mark manager shows this count later.
        page.onBlock("div.banner", 2);
        idle();
        manager.setEnabled(false);
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        // assertSame against the earlier string shows that no new script was evaluated while
        // blocking was off.
        assertSame(run, shadowOf(web).getLastEvaluatedJavascript());
        manager.setEnabled(true);

        activity.openPage(new AdMarkManagerFragment());
        idle();
        final ExpandableListView list = (ExpandableListView) top().getView();
        // The list fills in the background; one group is expected, the news.example host.
        settle(() -> list.getExpandableListAdapter().getGroupCount() == 1);
        View group = list.getExpandableListAdapter().getGroupView(0, true, null, list);
        assertNotNull(findText(group, "news.example"));
        View child = list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
        assertNotNull(findText(child, "div.banner"));
        // R.id.db in the child row shows the 2 reported through onBlock.
        assertEquals("2", ((TextView) child.findViewById(R.id.db)).getText().toString());

        // R.id.dd removes the selector and the action bar's right icon saves. The host is then
        // left with no selectors and its group disappears.
        child.findViewById(R.id.dd).performClick();
        activity.findViewById(ViewIds.view_actionbar_ImageView_RightIcon).performClick();
        idle();
        // the save replaces the file by a rename, so it can be missing for a moment
        settle(() -> { String text = ApkUtil.readText(marks); return text != null && !text.contains("div.banner"); });
        assertEquals(0, list.getExpandableListAdapter().getGroupCount());
        // and the next load no longer hides it
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        // The selector list passed to the script is empty again.
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().startsWith("(" + SCRIPT + ")([], "));
    }

    @Test
    public void controlBarPromptTurnsAdBlockOnAndEntersMarkMode() {
        start("http://news.example/a.html");
        // Both switches are off, so the control bar button asks first instead of entering mark
        // mode.
        BrowserSettings.setAdblockOpen(false);
        AdBlockManager.getInstance().setEnabled(false);

        activity.findViewById(R.id.controlbar_adblock).performClick();
        idle();
        // Confirming with the dialog's right button must turn on both the setting and the manager.
        ShadowDialog.getLatestDialog().findViewById(ViewIds.dialog_alert_Button_right).performClick();
        idle();

        assertTrue(BrowserSettings.isAdblockOpen());
        assertTrue(AdBlockManager.getInstance().isEnabled());
        // Mark mode shows the left control bar action with the text R.string.dq.
        TextView exit = (TextView) activity.findViewById(R.id.controlbar_action_left);
        assertEquals(View.VISIBLE, exit.getVisibility());
        assertEquals(activity.getString(R.string.dq), exit.getText().toString());
    }
}
