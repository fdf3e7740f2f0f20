/*
 * Robolectric checks that drive a HomeActivity against pages and online parameters served by
 * OnlineParamsRule. They cover the nav bar's suggestion list, choosing a search engine, the
 * engine's own search page, and the log of ad-blocked requests. Each test calls start first, so
 * that the activity and controller fields are set before any helper reads them. Because no real
 * page runs script, pageSendsTips plays the engine's tips page: it calls the same bridge URL that
 * app.search.onTips would. Opened pages come back to the activity as started intents, and
 * deliverStartedIntent hands them over.
 */
package com.quarolix.browser.nvbar;

import static com.quarolix.browser.OnlineParamsRule.find;
import static com.quarolix.browser.OnlineParamsRule.findText;
import static com.quarolix.browser.OnlineParamsRule.idle;
import static com.quarolix.browser.OnlineParamsRule.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarolix.browser.HomeActivity;
import com.quarolix.browser.HomeFragment;
import com.quarolix.browser.OnlineParamsRule;
import com.quarolix.browser.R;
import com.quarolix.browser.adblock.AdBlockManager;
import com.quarolix.browser.bookmark.BookmarkManager;
import com.quarolix.browser.history.HistoryDatabase;
import com.quarolix.browser.search.SearchEngineConfigs;
import com.quarolix.browser.search.SearchEngineFragment;
import com.quarolix.browser.search.SearchEngineNavView;
import com.quarolix.browser.search.SearchEngineTipsView;
import com.quarolix.settings.BrowserSettings;
import com.quarolix.support.DatabaseHolder;
import com.umeng.onlineconfig.OnlineConfigAgent;

import org.json.JSONArray;
import org.json.JSONObject;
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

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Nav bar suggestions, search engines from the online parameters, the search page and the block log.
 */
@RunWith(RobolectricTestRunner.class)
public class NavSearchTest {

    @Rule
    public OnlineParamsRule online = new OnlineParamsRule();
    /**
     * Root URL of the rule's local server; the served parameters and expected tab URLs are built
     * on it.
     */
    String base;
    ActivityController<HomeActivity> controller;
    HomeActivity activity;

    @Before
    public void serve() throws Exception {
        base = online.url("");
        // Two engines: h15eng has tips, a logo, a background colour and nav cells, while h15other
        // only has an icon, a hint and a search URL; the h15eng_js parameter splits a tips reply
        // on commas.
        online.serve("search_engine_list", "{'searchEngineItems':[{'id':'h15eng','name':'Eng','iconUrl':'BASE/eng.png'},"
                        + "{'id':'h15other','name':'Other','iconUrl':'BASE/other.png','hint':'Ask Other'}]}",
                "h15eng", "{'tipsUrl':'BASE/tips?q=%s','tipsJs':'h15eng_js','targetUrl':'BASE/find?q=%s',"
                        + "'logoimg':'BASE/logo.png','bgcolor':'#FF112233','navs':[{'url':'BASE/news','title':'News'},"
                        + "{'url':'BASE/maps','title':'Maps'}]}",
                "h15other", "{'targetUrl':'BASE/other?q=%s'}",
                "h15eng_js", "function(t){app.search.onTips(t.split(','))}");
        // Swaps every BASE placeholder for the server root, so icon, tips, logo and search URLs
        // all reach the local server.
        online.params = online.params.replace("BASE", base);
        // The tips endpoint answers with seven comma-separated words, which the h15eng_js function
        // turns into an array.
        online.files.put("/tips", "exalt,exam,excel,exit,expo,extra,exult".getBytes("UTF-8"));
        byte[] png = Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAMAAAACCAIAAAASFvFNAAAAEElEQVR4nGP4z8AAQQxwFgBB0gX7h/C5SAAAAABJRU5ErkJggg==");
        // The same image bytes serve as the Other icon and the Eng logo, so showsServedImage can
        // detect either one.
        online.files.put("/other.png", png);
        online.files.put("/logo.png", png);
        // The parsed engines and the database session are kept for the process, which outlives the app.
        ReflectionHelpers.setStaticField(SearchEngineConfigs.class, "cachedList", null);
        ReflectionHelpers.setStaticField(SearchEngineConfigs.class, "configCache", new HashMap<Object, Object>());
        ReflectionHelpers.setStaticField(DatabaseHolder.class, "daoSession", null);
        // Reopens the databases after the session was cleared, so bookmarks and history from
        // earlier tests are not seen.
        DatabaseHolder.initDatabases(RuntimeEnvironment.getApplication());
    }

    private void start(String url) throws Exception {
        controller = Robolectric.buildActivity(HomeActivity.class,
                url == null ? null : new Intent(Intent.ACTION_VIEW, Uri.parse(url))).setup();
        activity = controller.get();
        idle();
        // Waits until the online config agent holds the h15eng parameters, so engine lookups
        // during the test find the served engine.
        settle(() -> !OnlineConfigAgent.getInstance().getConfigParams(activity, "h15eng").isEmpty());
    }

    private View decor() {
        return activity.getWindow().getDecorView();
    }

    /** The URL the current tab was last asked to load. */
    private String tabUrl() {
        // The WebView under R.id.b0 is the current tab; its shadow records the last loadUrl, which
        // is what a search or a tapped link ends in.
        return shadowOf(find(decor().findViewById(R.id.b0), WebView.class)).getLastLoadedUrl();
    }

    private static boolean showsServedImage(ImageView view) {
        // A bitmap drawable of width 3 counts as the image from the local server, as opposed to
        // any default drawable the view showed before.
        return view.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == 3;
    }

    /** What the tips page does with the engine's reply: hands its words to app.search.onTips. */
    private static void pageSendsTips(WebView page, String... tips) throws Exception {
        // Robolectric's getUrl answers the last javascript: call; a real WebView stays on the page.
        page.loadUrl("file:///android_asset/JsWebSearchEngien.html");
        String args = URLEncoder.encode(new JSONObject().put("tips", new JSONArray(tips)).toString(), "UTF-8");
        // The page's WebViewClient must claim the jsbridge URL by returning true; that is the path
        // by which the tips reach the search code.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "jsbridge://app.search/onTips?args=" + args));
        idle();
    }

    private static List<String> rows(AdapterView<?> list, int textId) {
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Binds each row afresh with a null convertView and reads the TextView with the given
            // id, so the result is what the adapter shows at that position.
            out.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(textId)).getText().toString());
        }
        return out;
    }

    private static void touch(View view) {
        // Sends only ACTION_DOWN at (0,0); the views touched here are expected to act on the press
        // itself.
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
        idle();
    }

    @Test
    public void typingShowsBookmarksHistoryAndEngineTipsAndATapOpensOne() throws Exception {
        start(null);
        BookmarkManager.getInstance().addBookmark("http://example.com/mark", "Marked", false, 0);
        HistoryDatabase.getInstance().addHistory("http://example.org/seen", "Seen", false, 0);
        EditText input = (EditText) decor().findViewById(R.id.el);
        input.requestFocus();
        input.setText("exa");
        idle();
        final WebView page = find(decor().findViewById(R.id.ee), WebView.class);
        // Waits for the tips page to be given the engine's javascript call that ends with the
        // served reply, which shows the tips URL was fetched with the typed text.
        settle(() -> String.valueOf(shadowOf(page).getLastLoadedUrl()).endsWith("(\"exalt,exam,excel,exit,expo,extra,exult\");"));
        pageSendsTips(page, "exalt", "exam", "excel", "exit", "expo", "extra", "exult");

        TipListView tipView = find(decor(), TipListView.class);
        AdapterView<?> list = (AdapterView<?>) tipView.findViewById(R.id.er);
        assertEquals(View.VISIBLE, tipView.getVisibility());
        // The bookmark comes first and the tips follow; only the first five of the seven tips
        // appear, for six rows in all.
        assertEquals("[Marked, exalt, exam, excel, exit, expo]", rows(list, R.id.fg).toString());
        assertEquals("http://example.com/mark", rows(list, R.id.fh).get(0));

        // Position 2 is "exam" (0 Marked, 1 exalt, 2 exam), so the tab loads the targetUrl
        // template with %s replaced: BASE/find?q=exam.
        list.performItemClick(null, 2, 2);
        idle();
        assertEquals(base + "/find?q=exam", tabUrl());

        input.requestFocus();
        input.setText("");
        idle();
        // An empty input hides the list as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, tipView.getVisibility());
    }

    @Test
    public void theChosenEngineGivesIconHintAndSearchUrlAndTheCustomTemplateWins() throws Exception {
        start(null);
        final ImageView icon = (ImageView) decor().findViewById(R.id.ej);
        EditText input = (EditText) decor().findViewById(R.id.el);
        pickEngine("Other");
        // Picking Other makes the bar icon load other.png from the server.
        settle(() -> showsServedImage(icon));
        assertEquals("Ask Other", input.getHint().toString());
        input.requestFocus();
        input.setText("kittens");
        input.onEditorAction(EditorInfo.IME_ACTION_GO);
        idle();
        // GO on the input fills Other's targetUrl: "kittens" gives BASE/other?q=kittens.
        assertEquals(base + "/other?q=kittens", tabUrl());

        BrowserSettings.setUseCustomSearch(true);
        BrowserSettings.setCustomSearch(base + "/custom?w=%s");
        // Opening and closing the engine list without choosing leaves Other chosen; the custom
        // template still wins, so "puppies" gives BASE/custom?w=puppies.
        pickEngine(null);
        input.requestFocus();
        input.setText("puppies");
        input.onEditorAction(EditorInfo.IME_ACTION_GO);
        idle();
        assertEquals(base + "/custom?w=puppies", tabUrl());
    }

    /** The engine icon opens the engine list; a row picks one, and back returns to the bar. */
    private void pickEngine(String name) {
        touch(decor().findViewById(R.id.ej));
        // The engine list page pushed on the page stack has an AdapterView as its root view.
        AdapterView<?> list = (AdapterView<?>) activity.getPageStack().peek().getView();
        // A null name skips the loop, so the list opens and closes with no change.
        for (int i = 0; name != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, (ViewGroup) list);
            // Rows are matched by their text, and the loop goes on after a click, so every row
            // showing the name is clicked.
            if (findText(row, name) != null) {
                row.performClick();
            }
        }
        // Pops the engine page so that the bar is on top again for the steps that follow.
        activity.popPage();
        idle();
    }

    @Test
    public void searchLinksOpenTheEnginePageWhoseTipsSearchAndNavCellsOpen() throws Exception {
        start(null);
        SearchEngineFragment page = openSearchPage();
        final View root = page.getView();
        // The engine page loads logo.png into R.id.bk, and its root takes the bgcolor #FF112233 as
        // a ColorDrawable.
        settle(() -> showsServedImage((ImageView) root.findViewById(R.id.bk)));
        assertEquals(0xFF112233, ((ColorDrawable) root.getBackground()).getColor());
        SearchEngineNavView navs = (SearchEngineNavView) root.findViewById(R.id.bl);
        // The nav grid has one cell per entry of the engine's navs array, in served order.
        assertEquals("[News, Maps]", rows(navs, R.id.c4).toString());

        ((EditText) root.findViewById(R.id.bp)).setText("exa");
        final WebView tipsPage = find(root, WebView.class);
        // Typing into the page's own input (R.id.bp) makes its tips WebView get the engine's
        // script with the served reply.
        settle(() -> String.valueOf(shadowOf(tipsPage).getLastLoadedUrl()).contains("(\"exalt,exam,"));
        pageSendsTips(tipsPage, "exalt", "exam");
        SearchEngineTipsView tips = (SearchEngineTipsView) root.findViewById(R.id.br);
        assertEquals(View.VISIBLE, tips.getVisibility());
        assertEquals(2, tips.getAdapter().getCount());
        // Position 1 of the page's tips is "exam", the second word sent.
        assertEquals("exam", ((TextView) tips.getAdapter().getView(1, null, tips)).getText().toString());
        tips.performItemClick(null, 1, 1);
        idle();
        // The tapped tip leaves by a started intent; once it is delivered, HomeFragment is on top
        // and the tab loads the search for "exam".
        deliverStartedIntent();
        assertTrue(activity.getPageStack().peek() instanceof HomeFragment);
        assertEquals(base + "/find?q=exam", tabUrl());

        final SearchEngineNavView grid = (SearchEngineNavView) openSearchPage().getView().findViewById(R.id.bl);
        // A second search page is opened, and the test waits for its nav grid to bind both cells
        // before tapping Maps at position 1.
        settle(() -> grid.getAdapter().getCount() == 2);
        grid.performItemClick(null, 1, 1);
        idle();
        deliverStartedIntent();
        assertTrue(activity.getPageStack().peek() instanceof HomeFragment);
        assertEquals(base + "/maps", tabUrl());
    }

    /** A "search" link goes through HomeActivity's module registry, which asks for the page. */
    private SearchEngineFragment openSearchPage() {
        assertTrue(activity.getModuleRegistry().handleUrl("search://h15eng?title=Eng"));
        deliverStartedIntent();
        return (SearchEngineFragment) activity.getPageStack().peek();
    }

    private void deliverStartedIntent() {
        // Robolectric records started activities without running them, so the intent is handed
        // back to the same activity as a new intent.
        controller.newIntent(shadowOf(activity).getNextStartedActivity());
        idle();
    }

    @Test
    public void theBlockedCountOpensTheLogOfWhatThisPageBlocked() throws Exception {
        // The nanoTime suffix gives each run a request address that has not been asked for before.
        final String ad = "http://pagead2.googlesyndication.com/show_ads.js?h15=" + System.nanoTime();
        start("http://news.example/a.html");
        final WebView tab = find(decor().findViewById(R.id.b0), WebView.class);
        final WebViewClient client = shadowOf(tab).getWebViewClient();
        AdBlockManager.getInstance().setEnabled(true);
        // A hand-made subresource GET request, since Robolectric supplies none; only getUrl
        // matters to the blocking path here.
        final WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(ad); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
        // Waits until the ad block rules are ready and the request is answered with a substitute
        // response, which means it was blocked.
        settle(() -> client.shouldInterceptRequest(tab, request) != null);
        // A new page starts with an empty log.
        client.onPageStarted(tab, "http://news.example/b.html", null);
        // The only block after the new page starts, so the page's log holds exactly one entry.
        assertNotNull(client.shouldInterceptRequest(tab, request));
        // Full progress makes the bar show the blocked count in R.id.en.
        shadowOf(tab).getWebChromeClient().onProgressChanged(tab, 100);
        idle();
        TextView count = (TextView) decor().findViewById(R.id.en);
        assertEquals(View.VISIBLE, count.getVisibility());
        assertEquals("1", count.getText().toString());

        // Touching the count opens a dialog titled with string h that lists each block as "n)
        // [URL] address".
        touch(count);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(findText(dialog, activity.getString(R.string.h)));
        String text = allText(dialog);
        assertTrue(text.contains("1) [URL] " + ad));
        // No second numbered entry appears, which proves the block from before onPageStarted was
        // dropped.
        assertFalse(text.contains("2) "));

        // a title arriving while the user types keeps what was typed
        EditText input = (EditText) decor().findViewById(R.id.el);
        input.requestFocus();
        input.setText("typed");
        shadowOf(tab).getWebChromeClient().onReceivedTitle(tab, "News");
        assertEquals("typed", input.getText().toString());
    }

    private static String allText(View v) {
        // Depth-first walk: each TextView adds its text and a newline, and ViewGroups recurse into
        // their children in order.
        String text = v instanceof TextView ? ((TextView) v).getText() + "\n" : "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            text += allText(((ViewGroup) v).getChildAt(i));
        }
        return text;
    }
}
