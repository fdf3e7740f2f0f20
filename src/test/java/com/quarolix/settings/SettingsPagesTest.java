/*
 * Walks the settings pages of HomeActivity and checks that each row's change reaches its stored
 * setting, the current tab's WebView or the screen. serve runs a local HttpServer that returns the
 * given online-config JSON for every path but .png and points OnlineConfigAgent at it. Tests that
 * use it wait until ConfigStore holds their key, then clear the parsed statics so the new config
 * is read. start, openSettings, tap, flip and back move through the page stack, each idling the
 * main looper. tearDown resets the static settings and config the tests change.
 */
package com.quarolix.settings;

import static com.quarolix.browser.OnlineParamsRule.find;
import static com.quarolix.browser.OnlineParamsRule.findText;
import static com.quarolix.browser.OnlineParamsRule.idle;
import static com.quarolix.browser.OnlineParamsRule.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewDatabase;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.app.ViewIds;
import com.pelmebex.frame.PageFragment;
import com.quarolix.browser.HomeActivity;
import com.quarolix.browser.MainConstants;
import com.quarolix.browser.OnlineParamsRule;
import com.quarolix.browser.R;
import com.quarolix.browser.history.HistoryDatabase;
import com.quarolix.browser.search.SearchEngineConfigs;
import com.quarolix.browser.webview.DownloadRequest;
import com.quarolix.browser.webview.TabWebView;
import com.quarolix.support.AdManager;
import com.quarolix.support.DownloaderManager;
import com.quarolix.support.WebDataCleaner;
import com.sun.net.httpserver.HttpServer;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.z28j.mango.theme.ThemeManager;
import com.z28j.mango.util.ConfigStore;
import com.z28j.mango.view.pull.refresh.Mode;
import com.z28j.mango.view.pull.refresh.OnPullEventListener;
import com.z28j.mango.view.pull.refresh.PullToRefreshBase;
import com.z28j.mango.view.pull.refresh.State;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebViewDatabase;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Base64;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SettingsPagesTest {

    /**
     * Set by start; open needs it to deliver a new intent to the same activity.
     */
    ActivityController<HomeActivity> controller;
    HomeActivity activity;
    /**
     * Set only by serve, so tearDown stops it only when a test served config.
     */
    HttpServer server;

    @After
    public void tearDown() {
        // the settings keep static caches across tests: put back the defaults
        BrowserSettings.setNoFootprint(false);
        BrowserSettings.setLoadImages(true);
        BrowserSettings.setForbidAlert(false);
        BrowserSettings.setSuperWebCache(false);
        BrowserSettings.setDoNotTrack(false);
        BrowserSettings.setHiddenIdentity(false);
        BrowserSettings.setShowHttpsIcon(true);
        // cacheMode is a plain static field, so it is reset directly rather than through
        // BrowserSettings.
        MainConstants.cacheMode = 0;
        BrowserSettings.setFullScreenModeIndex(2);
        BrowserSettings.setAutoMiniBar(true);
        BrowserSettings.setHomePullGestureIndex(0);
        BrowserSettings.setUseHomePullGesture(true);
        BrowserSettings.setAutoReopenLastPage(false);
        BrowserSettings.setImageBrowseVolumeEnabled(true);
        DownloaderManager.setSelectedDownloader("DEFAULT");
        forgetParsedConfig();
        // Clearing the property keeps later tests from fetching config from this test's stopped
        // server.
        System.clearProperty(OnlineConfigAgent.URL_PROPERTY);
        if (server != null) {
            server.stop(0);
        }
    }

    /** Parsed online parameters are kept in statics, which outlive the app between tests. */
    private static void forgetParsedConfig() {
        // The fields are set by name through reflection, so renaming any of them breaks this only
        // when the test runs.
        ReflectionHelpers.setStaticField(SearchEngineConfigs.class, "cachedList", null);
        ReflectionHelpers.setStaticField(AdManager.class, "adConfig", null);
        ReflectionHelpers.setStaticField(DownloaderManager.class, "downloaderListConfig", null);
    }

    /** Serves the online parameters (BASE in them is the server's address) and a small PNG on 127.0.0.1. */
    private String serve(String config) throws Exception {
        // Port 0 lets the system pick a free port, which BASE then carries into the config.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // BASE is replaced before encoding, so URLs in the config point at this server.
        final byte[] json = config.replace("BASE", base).getBytes("UTF-8");
        final byte[] png = Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAMAAAACCAIAAAASFvFNAAAAEElEQVR4nGP4z8AAQQxwFgBB0gX7h/C5SAAAAABJRU5ErkJggg==");
        // Every path not ending in .png gets the config JSON, the config URL itself included.
        server.createContext("/", exchange -> {
            byte[] body = exchange.getRequestURI().getPath().endsWith(".png") ? png : json;
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        });
        server.start();
        // OnlineConfigAgent fetches from the URL in this property.
        System.setProperty(OnlineConfigAgent.URL_PROPERTY, base + "/online_config.json");
        return base;
    }

    /**
     * A null url starts the activity with no intent and returns null. Otherwise the page opens in
     * a tab and the TabWebView is found in the window's view tree.
     */
    private WebView start(String url) {
        Intent intent = url == null ? null : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        controller = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        activity = controller.get();
        idle();
        return url == null ? null : find(activity.getWindow().getDecorView(), TabWebView.class);
    }

    private PageFragment top() {
        return activity.getPageStack().peek();
    }

    /**
     * Finds the row on the top page through OnlineParamsRule.row, matched by text.
     */
    private View row(String text) {
        return OnlineParamsRule.row(top(), text);
    }

    private void tap(String text) {
        row(text).performClick();
        idle();
    }

    private void tap(int title) {
        tap(activity.getString(title));
    }

    /**
     * Clicks the row's CompoundButton itself, not the row, then idles so its listener's effects
     * have run.
     */
    private void flip(int title) {
        find(row(activity.getString(title)), CompoundButton.class).performClick();
        idle();
    }

    private void back() {
        activity.popPage();
        idle();
    }

    /** Menu button, then the panel's settings entry. */
    private void openSettings() {
        activity.findViewById(R.id.controlbar_menu).performClick();
        idle();
        GridView grid = (GridView) activity.findViewById(R.id.e_);
        grid.performItemClick(null, 6, 6);
        idle();
        assertTrue(top() instanceof HomeSettingFragment);
    }

    @Test
    public void settingsPageOpensItsRowsOnlineRowsAndTheUpgradeCheck() throws Exception {
        String base = serve("{\"setting_item\":{\"settingItems\":[{\"id\":20001,\"type\":\"IconText\","
                + "\"title\":\"Feedback\",\"info\":\"Tell us\",\"url\":\"BASE/feedback.html\"}]},"
                + "\"upgrade_config\":{\"checkid\":7,\"new_version\":99999,\"new_version_name\":\"9.9\","
                + "\"apkurl\":\"BASE/b.apk\",\"title\":\"Version 9.9\",\"content\":\"Faster\",\"popup\":\"0\"}}");
        WebView web = start("http://news.example/a.html");
        // The online Feedback row is built from the stored setting_item, so the test waits for it
        // before opening settings.
        settle(() -> !ConfigStore.getString("setting_item").isEmpty());
        openSettings();

        // The two arrays run in step: tapping rows[i] must push pages[i], and back pops it before
        // the next tap.
        int[] rows = {R.string.a2, R.string.a_, R.string.aw, R.string.b7, R.string.dn, R.string.fj};
        Class<?>[] pages = {BrowseSettingFragment.class, ClearSettingFragment.class, HomepageSettingFragment.class,
                DownloadSettingFragment.class, PreferenceSettingsFragment.class, AboutSettingFragment.class};
        for (int i = 0; i < rows.length; i++) {
            tap(rows[i]);
            assertEquals(pages[i], top().getClass());
            back();
        }

        // no footprint: kept, heard by the tab's WebView, and no history is written
        flip(R.string.d5);
        assertTrue(BrowserSettings.isNoFootprint());
        assertFalse(web.getSettings().getDomStorageEnabled());
        shadowOf(web).getWebViewClient().doUpdateVisitedHistory(web, "http://news.example/private.html", false);
        flip(R.string.d5);
        assertTrue(web.getSettings().getDomStorageEnabled());
        shadowOf(web).getWebViewClient().doUpdateVisitedHistory(web, "http://news.example/open.html", false);
        // History writes complete later, so the test waits for open.html, then checks private.html
        // was never stored.
        settle(() -> HistoryDatabase.getInstance().search("open.html").size() == 1);
        assertEquals(0, HistoryDatabase.getInstance().search("private.html").size());

        // the upgrade row names the new version and runs the user's check
        assertNotNull(findText(row(activity.getString(R.string.a4)), "New version 9.9"));
        tap(R.string.a4);
        assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Version 9.9"));
        ShadowDialog.getLatestDialog().dismiss();

        // the online row opens its page
        assertNotNull(findText(row("Feedback"), "Tell us"));
        // The online row loads its url, with BASE replaced, in a DownloadRequest page's WebView.
        tap("Feedback");
        assertTrue(top() instanceof DownloadRequest);
        assertEquals(base + "/feedback.html", shadowOf(find(top().getView(), WebView.class)).getLastLoadedUrl());
    }

    /** Loads a page into the current tab as a link opened from outside does. */
    private void open(String url) {
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        idle();
    }

    /**
     * Clicks the dialog button whose text matches, then idles so its handler has run.
     */
    private static void press(Dialog dialog, String button) {
        View decor = dialog.getWindow().getDecorView();
        clickText(decor, button);
        idle();
    }

    private static boolean clickText(View v, String text) {
        // contentEquals compares against the CharSequence directly, so styled text matches on its
        // characters.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v.performClick();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void browseSettingsReachTheTabsWebSettingsAndHeaders() throws Exception {
        WebView web = start("http://news.example/a.html");
        openSettings();
        // Rows a2, fn, fx: the preset chosen leaves an iPhone user agent on the tab, checked after
        // three backs to the tab.
        tap(R.string.a2);
        tap(R.string.fn);
        tap(R.string.fx);
        back();
        back();
        back();
        assertTrue(web.getSettings().getUserAgentString().contains("iPhone"));

        openSettings();
        tap(R.string.a2);
        tap(R.string.fn);
        // The custom user-agent dialog starts with the current agent; confirming with g8 closes it
        // and applies the typed value.
        tap(R.string.ao);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = find(dialog.getWindow().getDecorView(), EditText.class);
        assertTrue(input.getText().toString().startsWith("Mozilla/5.0"));
        input.setText("TestAgent/1.0");
        press(dialog, activity.getString(R.string.g8));
        assertFalse(dialog.isShowing());
        back();
        back();
        back();
        assertEquals("TestAgent/1.0", web.getSettings().getUserAgentString());

        openSettings();
        tap(R.string.a2);
        // The five switches together leave images off, Do Not Track on, alerts held back and cache
        // mode at LOAD_CACHE_ELSE_NETWORK, as checked below; tearDown puts all of these back.
        flip(R.string.da);
        flip(R.string.bz);
        flip(R.string.ej);
        flip(R.string.ax);
        flip(R.string.c6);
        assertEquals(WebSettings.LOAD_CACHE_ELSE_NETWORK, web.getSettings().getCacheMode());
        back();
        back();

        // A link opened from outside loads with the extra headers the settings add: dnt "1" and an
        // x-requested-with value.
        open("http://news.example/b.html");
        assertEquals("http://news.example/b.html", shadowOf(web).getLastLoadedUrl());
        Map<String, String> headers = shadowOf(web).getLastAdditionalHttpHeaders();
        assertEquals("1", headers.get("dnt"));
        assertEquals("", headers.get("x-requested-with"));
        assertFalse(web.getSettings().getLoadsImagesAutomatically());
        Dialog before = ShadowDialog.getLatestDialog();
        final boolean[] confirmed = {false};
        // onJsAlert must handle the alert, confirm the result at once and show no dialog, since
        // the latest dialog is unchanged.
        JsResult result = new JsResult(r -> confirmed[0] = true);
        assertTrue(shadowOf(web).getWebChromeClient().onJsAlert(web, "http://news.example/b.html", "hi", result));
        assertTrue(confirmed[0]);
        assertTrue(before == ShadowDialog.getLatestDialog());

        // back to the default preset: the WebView's own UA again
        openSettings();
        tap(R.string.a2);
        tap(R.string.fn);
        // Preset fk puts back the WebView's own agent, so the custom one is gone.
        tap(R.string.fk);
        back();
        back();
        back();
        assertFalse(web.getSettings().getUserAgentString().equals("TestAgent/1.0"));
    }

    /**
     * Reads a row's switch state from its CompoundButton, as shown on the page.
     */
    private boolean switchOn(int title) {
        return find(row(activity.getString(title)), CompoundButton.class).isChecked();
    }

    @Test
    public void displaySettingsApplyToTheScreenAndTheWebView() {
        WebView web = start("http://news.example/a.html");
        openSettings();
        tap(R.string.aw);
        ViewGroup root = (ViewGroup) activity.findViewById(ViewIds.activity_root_view);
        int layers = root.getChildCount();
        // Night mode adds one child to the activity's root view on top of the existing layers.
        flip(R.string.cm);
        assertTrue(ThemeManager.isNightMode());
        assertEquals(layers + 1, root.getChildCount());
        flip(R.string.c5);
        assertEquals(View.GONE, activity.findViewById(ViewIds.action_bar_shadow).getVisibility());
        flip(R.string.cf);
        assertFalse(BrowserSettings.isImmersiveBrowsing());
        flip(R.string.eb);
        assertFalse(BrowserSettings.isShowHttpsIcon());
        // optimised font without its file: cancelling the confirm leaves it off, shown off
        flip(R.string.dk);
        press(ShadowDialog.getLatestDialog(), activity.getString(R.string.fp));
        assertFalse(BrowserSettings.isOptimizeFont());
        assertFalse(switchOn(R.string.dk));

        // Each picker row opens a list of choices. Picking one applies it at once, as the layer
        // type and cacheMode checks show, and the row then shows the choice as its value.
        tap(R.string.dr);
        tap(R.string.du);
        assertEquals(View.LAYER_TYPE_HARDWARE, web.getLayerType());
        back();
        assertNotNull(findText(row(activity.getString(R.string.dr)), activity.getString(R.string.du)));
        tap(R.string.r);
        tap(R.string.c);
        assertEquals(2, MainConstants.cacheMode);
        back();
        assertNotNull(findText(row(activity.getString(R.string.r)), activity.getString(R.string.c)));
        tap(R.string.bx);
        tap(R.string.bk);
        back();
        assertNotNull(findText(row(activity.getString(R.string.bx)), activity.getString(R.string.bk)));
        back();
        back();
        // The text size reaches the WebView only once the display pages are left.
        assertEquals(WebSettings.TextSize.LARGEST, web.getSettings().getTextSize());

        // the home theme offers a restart (which ends this process: HomeActivity.finish exits)
        openSettings();
        tap(R.string.aw);
        flip(R.string.d3);
        assertTrue(ThemeManager.isHomeThemeEnabled());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(findText(dialog.getWindow().getDecorView(), activity.getString(R.string.d4)));
        // Cancelling the restart dialog with fp closes it and leaves the activity running.
        press(dialog, activity.getString(R.string.fp));
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void fullScreenModeAndHomePullGestureAreKeptAndUsed() {
        start(null);
        openSettings();
        tap(R.string.a2);
        // Rows c3 then c2 open the full-screen mode choices; picking y stores index 1, and the c2
        // row shows y as its value.
        tap(R.string.c3);
        tap(R.string.c2);
        tap(R.string.y);
        back();
        assertEquals(1, BrowserSettings.getFullScreenModeIndex());
        assertNotNull(findText(row(activity.getString(R.string.c2)), activity.getString(R.string.y)));
        flip(R.string.a0);
        assertFalse(BrowserSettings.isAutoMiniBar());
        back();
        back();

        // Rows dn then c4 choose the home pull gesture's action; picking bf makes a pull turn
        // night mode on, as checked below.
        tap(R.string.dn);
        tap(R.string.c4);
        tap(R.string.bf);
        back();
        assertNotNull(findText(row(activity.getString(R.string.c4)), activity.getString(R.string.bf)));
        back();
        back();
        // a pull on the home page runs the chosen action: night mode
        assertFalse(ThemeManager.isNightMode());
        PullToRefreshBase<View> pull = find(activity.getWindow().getDecorView(), PullToRefreshBase.class);
        // The listener is read from a private field by name and invoked as a finished pull would
        // call it.
        OnPullEventListener<View> listener = ReflectionHelpers.getField(pull, "onPullEventListener");
        listener.onPullEvent(pull, State.PULL_TO_REFRESH, Mode.PULL_FROM_START);
        idle();
        assertTrue(ThemeManager.isNightMode());
    }

    @Test
    public void downloadSettingsKeepSwitchesFoldersAndDownloader() throws Exception {
        final String base = serve("{\"downloader_list\":{\"donwloaders\":[{\"pkgName\":\"com.fast.loader\","
                + "\"launcherClassName\":\"com.fast.loader.Main\",\"targetPage\":\"BASE/fast.html\",\"downloaderName\":\"Fast Loader\"}]}}");
        start(null);
        settle(() -> !ConfigStore.getString("downloader_list").isEmpty());
        // Clears parsed configs after the fetch, so the downloader list is parsed from the freshly
        // stored config instead of a copy cached earlier.
        forgetParsedConfig();
        openSettings();
        tap(R.string.b7);
        flip(R.string.z);
        assertFalse(BrowserSettings.isInstallApkAutomatically());
        flip(R.string.bd);
        assertEquals(".jpg", BrowserSettings.getImageFileSuffix());

        // An existing plain file as the download folder is refused with toast dx, and the dialog
        // stays open for another try.
        File blocker = new File(activity.getFilesDir(), "blocker");
        assertTrue(blocker.createNewFile());
        tap(R.string.b3);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = find(dialog.getWindow().getDecorView(), EditText.class);
        input.setText(blocker.getPath());
        press(dialog, activity.getString(R.string.g8));
        assertEquals(activity.getString(R.string.dx), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        String downloads = new File(activity.getFilesDir(), "mine/downloads").getPath();
        input.setText(downloads);
        press(dialog, activity.getString(R.string.g8));
        assertFalse(dialog.isShowing());
        // An accepted path becomes MainConstants.downloadDir and is shown in the b3 row.
        assertEquals(downloads, MainConstants.downloadDir);
        assertNotNull(findText(row(activity.getString(R.string.b3)), downloads));
        tap(R.string.ce);
        dialog = ShadowDialog.getLatestDialog();
        String images = new File(activity.getFilesDir(), "mine/images").getPath();
        find(dialog.getWindow().getDecorView(), EditText.class).setText(images);
        press(dialog, activity.getString(R.string.g8));
        // Setting the images folder also creates it on disk.
        assertEquals(images, MainConstants.imagesDir);
        assertTrue(new File(images).isDirectory());

        tap(R.string.ba);
        // the page keeps its option group only through its rows: a collection must not lose it
        System.gc();
        // Row ek selects the SYSTEM downloader.
        tap(R.string.ek);
        assertEquals("SYSTEM", DownloaderManager.getSelectedDownloader());
        // Choosing Fast Loader shows a dialog with text bb. Confirming opens its targetPage
        // instead of selecting it, so SYSTEM stays selected.
        tap("Fast Loader");
        dialog = ShadowDialog.getLatestDialog();
        assertNotNull(findText(dialog.getWindow().getDecorView(), activity.getString(R.string.bb)));
        press(dialog, activity.getString(R.string.g8));
        assertEquals("SYSTEM", DownloaderManager.getSelectedDownloader());
        assertTrue(top() instanceof DownloadRequest);
        assertEquals(base + "/fast.html", shadowOf(find(top().getView(), WebView.class)).getLastLoadedUrl());
        // a download the page starts is offered under the name the response gives
        shadowOf(find(top().getView(), WebView.class)).getDownloadListener().onDownloadStart(base + "/get?id=1", "",
                "attachment; filename=\"fast.apk\"", "application/vnd.android.package-archive", 2048);
        idle();
        assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "fast.apk"));
    }

    @Test
    public void searchEngineIsPickedAndACustomTemplateNeedsItsPlaceholder() throws Exception {
        serve("{\"search_engine_list\":{\"searchEngineItems\":[{\"id\":\"one\",\"name\":\"Engine One\"},"
                + "{\"id\":\"two\",\"name\":\"Engine Two\"}]}}");
        WebView web = start("http://news.example/a.html");
        settle(() -> !ConfigStore.getString("search_engine_list").isEmpty());
        // Clears parsed configs after the fetch, so the engine list is parsed from the freshly
        // stored config.
        forgetParsedConfig();
        openSettings();
        tap(R.string.e4);
        // Picking an engine stores its id, and the e4 row then shows its name.
        tap("Engine Two");
        assertEquals("two", BrowserSettings.getSearchEngine());
        back();
        assertNotNull(findText(row(activity.getString(R.string.e4)), "Engine Two"));

        tap(R.string.e4);
        tap(R.string.an);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = find(dialog.getWindow().getDecorView(), EditText.class);
        // A template without %s is refused: toast ck appears, the dialog stays open and a second
        // dialog opens on top, which is dismissed before retrying.
        input.setText("http://find.example/search?q=");
        press(dialog, activity.getString(R.string.g8));
        assertEquals(activity.getString(R.string.ck), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertTrue(ShadowDialog.getLatestDialog() != dialog);
        ShadowDialog.getLatestDialog().dismiss();
        // With %s the template is accepted and custom search is turned on.
        input.setText("http://find.example/search?q=%s");
        press(dialog, activity.getString(R.string.g8));
        assertFalse(dialog.isShowing());
        assertTrue(BrowserSettings.isUseCustomSearch());
        back();
        assertNotNull(findText(row(activity.getString(R.string.e4)), activity.getString(R.string.an)));
        back();

        EditText bar = (EditText) activity.findViewById(R.id.el);
        bar.requestFocus();
        bar.setText("cats");
        // Text typed in the bar and sent with IME_ACTION_GO loads the template with %s replaced:
        // "cats" gives the URL asserted below.
        bar.onEditorAction(EditorInfo.IME_ACTION_GO);
        idle();
        assertEquals("http://find.example/search?q=cats", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void preferencesKeepTheirSwitchesAndTheAdOptOutIsConfirmed() throws Exception {
        // allowCloseWelfareAndAd lets the fg switch appear, and turning it off needs a confirm.
        serve("{\"adconfig\":{\"allowCloseWelfareAndAd\":true}}");
        start(null);
        settle(() -> !ConfigStore.getString("adconfig").isEmpty());
        forgetParsedConfig();
        openSettings();
        tap(R.string.dn);
        flip(R.string.fg);
        // Cancelling with fp leaves ads allowed and the switch still on; confirming with fr turns
        // them off.
        press(ShadowDialog.getLatestDialog(), activity.getString(R.string.fp));
        assertTrue(BrowserSettings.isWelfareAndAdAllowed());
        assertTrue(switchOn(R.string.fg));
        flip(R.string.fg);
        press(ShadowDialog.getLatestDialog(), activity.getString(R.string.fr));
        assertFalse(BrowserSettings.isWelfareAndAdAllowed());

        flip(R.string.a1);
        assertTrue(BrowserSettings.isAutoReopenLastPage());
        flip(R.string.fb);
        assertFalse(BrowserSettings.isImageBrowseVolumeEnabled());
        // Rows c4 then bf set night mode as the pull action, so the final check shows the disabled
        // gesture, not a missing action.
        tap(R.string.c4);
        tap(R.string.bf);
        back();
        flip(R.string.ca);
        assertFalse(BrowserSettings.isUseHomePullGesture());
        back();
        back();
        // with the gesture off, a pull on the home page does nothing
        PullToRefreshBase<View> pull = find(activity.getWindow().getDecorView(), PullToRefreshBase.class);
        OnPullEventListener<View> listener = ReflectionHelpers.getField(pull, "onPullEventListener");
        listener.onPullEvent(pull, State.PULL_TO_REFRESH, Mode.PULL_FROM_START);
        idle();
        assertFalse(ThemeManager.isNightMode());
    }

    @Test
    public void aboutPageShowsChannelImageClearsCacheAndOpensTheConfiguredButton() throws Exception {
        final String base = serve("{\"about_config\":{\"rightTargetUrl\":\"BASE/more.html\",\"contentTitle\":\"More\"},"
                + "\"url_config\":{\"about_img_url\":\"BASE/about.png\"}}");
        start(null);
        settle(() -> !ConfigStore.getString("about_config").isEmpty());
        activity.findViewById(R.id.controlbar_menu).performClick();
        idle();
        ((GridView) activity.findViewById(R.id.e_)).performItemClick(null, 3, 3);
        idle();
        assertTrue(top() instanceof AboutSettingFragment);
        View page = top().getView();
        TextView version = (TextView) page.findViewById(R.id.al);
        assertEquals("official", version.getText().toString());
        final ImageView image = (ImageView) page.findViewById(R.id.ak);
        // The image is loaded from the configured about.png; a bitmap width of 3 shows it came
        // from this server.
        settle(() -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 3);

        File cached = new File(activity.getCacheDir(), "old.tmp");
        assertTrue(cached.createNewFile());
        // The clear-cache button deletes files under the cache directory and shows toast eu.
        page.findViewById(R.id.am).performClick();
        assertEquals(activity.getString(R.string.eu), ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());
        // Five clicks on the version text show a dialog containing string au.
        for (int i = 0; i < 5; i++) {
            version.performClick();
        }
        idle();
        assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.au)));
        ShadowDialog.getLatestDialog().dismiss();

        final View button = activity.findViewById(ViewIds.view_actionbar_ImageView_RightIcon);
        // The right action-bar icon appears only once about_config is read, so the test waits for
        // it.
        settle(() -> button.getVisibility() == View.VISIBLE);
        button.performClick();
        idle();
        assertTrue(top() instanceof DownloadRequest);
        assertEquals(base + "/more.html", shadowOf(find(top().getView(), WebView.class)).getLastLoadedUrl());
    }

    @Test
    public void clearRowsClearWhatTheyNameWithTheirToast() throws Exception {
        start(null);
        final String site = "http://news.example/";
        CookieManager.getInstance().setCookie(site, "id=1");
        // Sets up one of each kind of data: cookie, HTTP auth entry, web cache file, saved image
        // and history entry.
        WebViewDatabase database = WebViewDatabase.getInstance(activity);
        database.setHttpAuthUsernamePassword("news.example", "realm", "me", "secret");
        File cached = new File(WebDataCleaner.getWebCacheDir(), "page.cache");
        assertTrue(cached.createNewFile());
        File image = new File(MainConstants.imagesDir, "1.jpg");
        image.getParentFile().mkdirs();
        assertTrue(image.createNewFile());
        HistoryDatabase.getInstance().addHistory(site, "News", false, 0);
        openSettings();
        tap(R.string.a_);
        String cleared = activity.getString(R.string.ag);

        // Every clear row shows the same toast ag, so the toast is reset between taps to tie each
        // check to its own tap.
        tap(R.string.ah);
        assertFalse(cached.exists());
        assertEquals(cleared, ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        tap(R.string.ac);
        assertTrue(HistoryDatabase.getInstance().getAll().isEmpty());
        assertEquals(cleared, ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        tap(R.string.ad);
        assertNull(CookieManager.getInstance().getCookie(site));
        assertEquals(cleared, ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        tap(R.string.aa);
        assertTrue(((ShadowWebViewDatabase) Shadow.extract(database)).wasClearFormDataCalled());
        assertEquals(cleared, ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        tap(R.string.af);
        assertFalse(database.hasHttpAuthUsernamePassword());
        assertEquals(cleared, ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        tap(R.string.ae);
        assertFalse(image.exists());
        assertEquals(cleared, ShadowToast.getTextOfLatestToast());

        // clear all empties them again and history keeps being recorded after it
        CookieManager.getInstance().setCookie(site, "id=2");
        HistoryDatabase.getInstance().addHistory(site, "News", false, 0);
        ShadowToast.reset();
        // Clear all removes the cookie and history added again; the add after it shows history is
        // still recorded.
        tap(R.string.a8);
        assertNull(CookieManager.getInstance().getCookie(site));
        assertTrue(HistoryDatabase.getInstance().getAll().isEmpty());
        assertEquals(cleared, ShadowToast.getTextOfLatestToast());
        HistoryDatabase.getInstance().addHistory(site, "News", false, 0);
        assertEquals(1, HistoryDatabase.getInstance().getAll().size());
    }
}
