/*
 * Drives HomeActivity under Robolectric with helpers that act as a user does (typing into the nav
 * bar, clicking buttons, back keys, touch flings) and as a page does (calling the WebViewClient
 * and WebChromeClient callbacks directly). Each test then checks what the shadow WebView recorded:
 * the last loaded URL and the back, forward and reload counts. Databases and BrowserSettings keep
 * their state for the whole process. For that reason @Before empties the history and tab tables
 * and clears the no-footprint setting, and @After restores the forbid-alert and full-screen
 * settings. Every helper that acts ends with idle, so posted main-looper work has run before the
 * next assertion.
 */
package com.quarolix.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelmebex.app.ViewIds;
import com.quarolix.browser.controlbar.MiniControlBar;
import com.quarolix.browser.downloader.DownloadDialog;
import com.quarolix.browser.history.HistoryDatabase;
import com.quarolix.browser.webtab.WebTabManager;
import com.quarolix.browser.webtab.WebTabView;
import com.quarolix.browser.webview.TabWebView;
import com.quarolix.db.dao.History;
import com.quarolix.db.dao.webtab.WebTab;
import com.quarolix.settings.BrowserSettings;
import com.quarolix.support.DatabaseHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Browsing in tabs as HomeActivity joins it. Robolectric's WebView loads nothing and gives its URL
 * as the page title: the tests check what the app asks of it and drive its clients as a page does.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowsingTest {

    /**
     * Serves files from a local server through files and url, which the download step uses for its
     * image.
     */
    @Rule
    public OnlineParamsRule online = new OnlineParamsRule();

    @Before
    public void forgetEarlierTests() {
        // The databases stay open across tests in this process.
        BrowserSettings.setNoFootprint(false);
        // When no DAO session exists yet, there is nothing to clear.
        if (DatabaseHolder.getDaoSession() != null) {
            DatabaseHolder.getDaoSession().getHistoryDao().deleteAll();
            DatabaseHolder.getWebtabDaoSession().getWebTabDao().deleteAll();
        }
    }

    @After
    public void leaveSettingsForLaterTests() {
        // The settings cache their values for the process.
        BrowserSettings.setForbidAlert(false);
        // Restores the index after the full-screen test sets it to 1.
        BrowserSettings.setFullScreenModeIndex(2);
    }

    private static void idle() {
        // idleFor one second also runs tasks posted with delays of up to a second, not only those
        // already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static HomeActivity start(Intent intent) {
        // setup takes the activity through create, start and resume before idle runs its posted
        // work.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /** Types into the nav bar and presses Go on the keyboard. */
    private static void submit(HomeActivity activity, String text) {
        EditText input = (EditText) activity.fragment.navBar.findViewById(R.id.el);
        input.requestFocus();
        input.setText(text);
        // onEditorAction with IME_ACTION_GO fires the field's editor-action handling as the
        // keyboard's Go key does.
        input.onEditorAction(EditorInfo.IME_ACTION_GO);
        idle();
    }

    private static void click(View button) {
        // A tap on a hidden or disabled control fails here, whereas performClick alone would fire
        // regardless.
        assertTrue(button.isShown() && button.isEnabled());
        button.performClick();
        idle();
    }

    private static View button(HomeActivity activity, int id) {
        return activity.findViewById(id);
    }

    /** Drives the page's callbacks as a WebView does for a load that ends. */
    private static void loaded(WebView web, String url, String title) throws InterruptedException {
        // The calls follow the order of a real load: started, history updated, title, progress
        // 100, finished.
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        shadowOf(web).getWebViewClient().doUpdateVisitedHistory(web, url, false);
        Thread.sleep(300);
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, title);
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        Thread.sleep(300);
        idle();
    }

    /**
     * Walks depth first, collecting in child order every view of the type that is shown. isShown
     * needs all ancestors visible, so views inside hidden tabs are skipped.
     */
    private static <T extends View> List<T> shown(View root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        if (type.isInstance(root) && root.isShown()) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(shown(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    private static WebView page(HomeActivity activity) {
        List<WebView> views = shown(activity.fragment.tabPanel, WebView.class);
        // Gives the current tab's WebView, or null while only the home grid is up.
        return views.isEmpty() ? null : views.get(0);
    }

    private static boolean homeGridShown(HomeActivity activity) {
        return activity.fragment.tabPanel.findViewById(R.id.fi).isShown();
    }

    private static List<String> cardTitles(HomeActivity activity) {
        List<String> titles = new ArrayList<String>();
        for (WebTabView card : shown(activity.fragment.tabPanel, WebTabView.class)) {
            titles.add(((TextView) card.findViewById(R.id.fq)).getText().toString());
        }
        return titles;
    }

    private static View card(HomeActivity activity, String title) {
        // The card's position in cardTitles matches its position in the shown list, because both
        // come from the same walk.
        return shown(activity.fragment.tabPanel, WebTabView.class).get(cardTitles(activity).indexOf(title));
    }

    private static View menuEntry(int label) {
        Dialog menu = ShadowDialog.getLatestDialog();
        // Looks the label up through the dialog's own context, and the result is null when the
        // menu has no such entry, as the link menu's R.string.dz check relies on.
        return OnlineParamsRule.findText(menu.getWindow().getDecorView(), menu.getContext().getString(label));
    }

    @Test
    public void addressesSearchWordsViewIntentsAndHomeOpenInTheCurrentTab() {
        HomeActivity activity = start(new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.com/view")));
        // A VIEW intent at start loads its URL in the current tab.
        assertEquals("http://example.com/view", shadowOf(page(activity)).getLastLoadedUrl());

        submit(activity, "example.com/a");
        WebView web = page(activity);
        assertEquals("http://example.com/a", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().onPageStarted(web, "http://example.com/a", null);
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 30);
        idle();
        EditText input = (EditText) activity.fragment.navBar.findViewById(R.id.el);
        // Once the load has started, at progress 30, the hint shows only the host, and the view
        // with id R.id.ei is shown.
        assertEquals("example.com", input.getHint().toString());
        assertTrue(activity.fragment.navBar.findViewById(R.id.ei).isShown());

        BrowserSettings.setUseCustomSearch(true);
        BrowserSettings.setCustomSearch("https://search.example/s?q=%s");
        submit(activity, "two words");
        // %s is replaced by the encoded words, with the space becoming +.
        assertEquals("https://search.example/s?q=two+words", shadowOf(page(activity)).getLastLoadedUrl());

        submit(activity, "page://home");
        assertTrue(homeGridShown(activity));
    }

    @Test
    public void controlAndNavBarButtonsActOnTheCurrentTab() throws Exception {
        HomeActivity activity = start(null);
        // On a fresh start there is no history to go forward to.
        assertFalse(button(activity, R.id.controlbar_forward).isEnabled());
        submit(activity, "http://example.com/a");
        submit(activity, "http://example.com/b");
        WebView web = page(activity);
        // The shadow history holds a then b, so back and forward both have somewhere to go.
        shadowOf(web).pushEntryToHistory("http://example.com/a");
        shadowOf(web).pushEntryToHistory("http://example.com/b");
        loaded(web, "http://example.com/b", "B");

        click(button(activity, R.id.controlbar_back));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        click(button(activity, R.id.controlbar_forward));
        assertEquals(1, shadowOf(web).getGoForwardInvocations());
        // The same button reloads when idle and stops during a load. After the reload, a new start
        // at 40% shows one progress bar, and a second click removes it.
        View reloadOrStop = activity.fragment.navBar.findViewById(R.id.eo);
        click(reloadOrStop);
        assertEquals(1, shadowOf(web).getReloadInvocations());
        shadowOf(web).getWebViewClient().onPageStarted(web, "http://example.com/b", null);
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        idle();
        assertEquals(1, shown(activity.fragment.tabPanel, ProgressBar.class).size());
        click(reloadOrStop);
        assertEquals(0, shown(activity.fragment.tabPanel, ProgressBar.class).size());
        click(button(activity, R.id.controlbar_home));
        assertTrue(homeGridShown(activity));

        submit(activity, "http://example.com/c");
        assertFalse(homeGridShown(activity));
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back leaves page c for the home grid without a toast, and the second back,
        // from home, shows the R.string.ai toast.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        idle();
        assertTrue(homeGridShown(activity));
        assertNull(ShadowToast.getTextOfLatestToast());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(activity.getString(R.string.ai), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tabsOpenSwitchCloseAndComeBackOnTheNextStart() throws Exception {
        HomeActivity activity = start(null);
        submit(activity, "http://example.com/a");
        loaded(page(activity), "http://example.com/a", "A");
        click(button(activity, R.id.controlbar_tabs));
        // R.id.g8 in the tab list opens a new tab onto the home grid, so a and b end up in
        // separate tabs.
        click(button(activity, R.id.g8));
        assertTrue(homeGridShown(activity));
        submit(activity, "http://example.com/b");
        loaded(page(activity), "http://example.com/b", "B");

        BrowserSettings.setAutoReopenLastPage(true);
        BrowserSettings.setLastClosed(false);
        // With these two settings, the next start brings back the last page, b.
        HomeActivity next = start(null);
        assertEquals("http://example.com/b", shadowOf(page(next)).getLastLoadedUrl());
        click(button(next, R.id.controlbar_tabs));
        // Both tabs come back in order, their cards titled by URL.
        assertEquals("[http://example.com/a, http://example.com/b]", cardTitles(next).toString());
        click(card(next, "http://example.com/a"));
        assertEquals("http://example.com/a", shadowOf(page(next)).getLastLoadedUrl());

        click(button(next, R.id.controlbar_tabs));
        // R.id.fr inside a card closes that card's tab.
        click(card(next, "http://example.com/a").findViewById(R.id.fr));
        assertEquals("[http://example.com/b]", cardTitles(next).toString());
        // Back from the tab list returns to the current tab, b.
        next.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertEquals("http://example.com/b", shadowOf(page(next)).getLastLoadedUrl());
        click(button(next, R.id.controlbar_tabs));
        click(button(next, R.id.g7));
        assertTrue(homeGridShown(next));
        List<WebTab> kept = WebTabManager.getInstance().loadAllTabs();
        assertEquals(1, kept.size());
        assertEquals("page://home", kept.get(0).getUrl());

        // Without footprint no tab is kept at the start, yet a new tab opens.
        DatabaseHolder.getWebtabDaoSession().getWebTabDao().deleteAll();
        BrowserSettings.setNoFootprint(true);
        HomeActivity noFootprint = start(null);
        submit(noFootprint, "http://example.com/c");
        click(button(noFootprint, R.id.controlbar_tabs));
        click(button(noFootprint, R.id.g8));
        assertTrue(homeGridShown(noFootprint));
    }

    @Test
    public void aLoadedPageIsKeptInHistoryExceptWithoutFootprint() throws Exception {
        HomeActivity activity = start(null);
        submit(activity, "http://example.com/a");
        loaded(page(activity), "http://example.com/a", "Page A");
        // The setting is switched between the two loads, so only A reaches history.
        BrowserSettings.setNoFootprint(true);
        submit(activity, "http://example.com/b");
        loaded(page(activity), "http://example.com/b", "Page B");
        List<String> kept = new ArrayList<String>();
        for (History history : HistoryDatabase.getInstance().getAll()) {
            kept.add(history.getUrl() + " " + history.getTitle());
        }
        assertEquals("[http://example.com/a Page A]", kept.toString());
    }

    @Test
    public void longPressMenuOpensOrCopiesLinksAndDownloadsImages() throws Exception {
        HomeActivity activity = start(null);
        submit(activity, "http://example.com/a");
        TabWebView web = (TabWebView) page(activity);
        // A link event opens the long-press menu, which has no R.string.dz entry (that one appears
        // for images). R.string.al copies the link to the clipboard.
        web.notifyPageEvent(WebView.HitTestResult.SRC_ANCHOR_TYPE, "http://example.com/link");
        idle();
        assertNull(menuEntry(R.string.dz));
        click(menuEntry(R.string.al));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://example.com/link", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        web.notifyPageEvent(WebView.HitTestResult.SRC_ANCHOR_TYPE, "http://example.com/link");
        idle();
        // R.string.df loads the link in a new tab, which becomes current, making two stored tabs.
        click(menuEntry(R.string.df));
        assertEquals("http://example.com/link", shadowOf(page(activity)).getLastLoadedUrl());
        assertEquals(2, WebTabManager.getInstance().loadAllTabs().size());

        online.files.put("/i.png", new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        ((TabWebView) page(activity)).notifyPageEvent(WebView.HitTestResult.IMAGE_TYPE, online.url("/i.png"));
        idle();
        // R.string.dz opens a DownloadDialog. Its name field is filled later, so settle polls it
        // until it reads i.png, the last segment of the URL.
        click(menuEntry(R.string.dz));
        Dialog download = ShadowDialog.getLatestDialog();
        assertTrue(download instanceof DownloadDialog && download.isShowing());
        TextView name = (TextView) download.findViewById(R.id.cw);
        OnlineParamsRule.settle(() -> "i.png".contentEquals(name.getText()));
    }

    @Test
    public void pageAlertsAndConfirmsAskTheUserUnlessForbidden() {
        HomeActivity activity = start(null);
        submit(activity, "http://example.com/a");
        WebView web = page(activity);
        List<String> answers = new ArrayList<String>();
        // The callback records the result, which is true once the alert is confirmed.
        JsResult alert = new JsResult(r -> answers.add("alert " + r.getResult()));
        assertTrue(shadowOf(web).getWebChromeClient().onJsAlert(web, "http://example.com/a", "Hello", alert));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Hello", ((TextView) dialog.findViewById(ViewIds.dialog_alert_TextView_content)).getText().toString());
        // The right button answers the alert and closes the dialog.
        click(dialog.findViewById(ViewIds.dialog_alert_Button_right));
        assertFalse(dialog.isShowing());

        BrowserSettings.setForbidAlert(true);
        JsResult confirm = new JsResult(r -> answers.add("confirm"));
        assertTrue(shadowOf(web).getWebChromeClient().onJsAlert(web, "http://example.com/a", "Again", alert));
        assertTrue(shadowOf(web).getWebChromeClient().onJsConfirm(web, "http://example.com/a", "Sure?", confirm));
        idle();
        assertTrue(ShadowDialog.getLatestDialog() == dialog && !dialog.isShowing());
        assertEquals("[alert true, alert true]", answers.toString());
        assertTrue(shadowOf(confirm).wasCancelled());
    }

    /** A fast vertical swipe over the page: upwards when dy is negative. */
    private static void fling(View view, int dy) {
        // Sends six events over 50 ms at x 100: a down, four moves and an up. Each moves dy/5 from
        // y 400, so dy -300 ends at y 100, an upward swipe.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 5; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 5 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(t, t + i * 10, action, 100, 400 + dy * i / 5f, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        idle();
    }

    @Test
    public void fullScreenHidesTheBarsOnScrollAndTheMiniBarActsOnTheTab() throws Exception {
        BrowserSettings.setFullScreenModeIndex(1);
        HomeActivity activity = start(null);
        submit(activity, "http://example.com/a");
        WebView web = page(activity);
        shadowOf(web).pushEntryToHistory("http://example.com/a");
        shadowOf(web).pushEntryToHistory("http://example.com/b");
        loaded(web, "http://example.com/b", "B");

        // A swipe up hides the control bar and nav bar and shows one mini bar, a swipe down brings
        // them back, and a last swipe up brings the mini bar back for the clicks below.
        fling(web, -300);
        List<MiniControlBar> mini = shown(activity.getWindow().getDecorView(), MiniControlBar.class);
        assertEquals(1, mini.size());
        assertFalse(button(activity, R.id.controlbar_back).isShown());
        assertFalse(activity.fragment.navBar.isShown());
        fling(web, 300);
        assertTrue(button(activity, R.id.controlbar_back).isShown() && activity.fragment.navBar.isShown());
        fling(web, -300);

        click(OnlineParamsRule.findText(mini.get(0), activity.getString(R.string.controlbar_back)));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        click(OnlineParamsRule.findText(mini.get(0), activity.getString(R.string.controlbar_forward)));
        assertEquals(1, shadowOf(web).getGoForwardInvocations());
        // Expand hides the mini bar and shows both bars again.
        click(OnlineParamsRule.findText(mini.get(0), activity.getString(R.string.controlbar_expand)));
        assertFalse(mini.get(0).isShown());
        assertTrue(button(activity, R.id.controlbar_back).isShown() && activity.fragment.navBar.isShown());
    }

    @Test
    public void aPageGetsFilesLocationAndOtherOriginsOnlyAsTheUserAllows() throws Exception {
        HomeActivity activity = start(null);
        submit(activity, "https://example.com/a");
        WebView web = page(activity);
        WebSettings settings = web.getSettings();
        // Pages from file URLs reach neither other files nor other origins, and mixed content runs
        // in compatibility mode.
        assertFalse(settings.getAllowUniversalAccessFromFileURLs() || settings.getAllowFileAccessFromFileURLs());
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, settings.getMixedContentMode());

        List<String> answers = new ArrayList<String>();
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        // Nothing is answered until the dialog's right button is pressed, which grants location
        // without retaining the choice.
        chrome.onGeolocationPermissionsShowPrompt("https://example.com/", (o, allow, retain) -> answers.add(allow + " " + retain));
        assertEquals("[]", answers.toString());
        click(ShadowDialog.getLatestDialog().findViewById(ViewIds.dialog_alert_Button_right));
        assertEquals("[true false]", answers.toString());

        chrome.onShowFileChooser(web, uris -> answers.add("file"), new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[0]; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT); }
        });
        // The picker is launched for a result, which is then delivered to a newly built
        // HomeActivity. The callback is never called, so the answers stay unchanged.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The pick comes back to a home screen built anew meanwhile, which has no chooser to answer.
        shadowOf(start(null)).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://f/a")));
        assertEquals("[true false]", answers.toString());
    }
}
