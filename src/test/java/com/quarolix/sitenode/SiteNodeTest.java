/*
 * A Robolectric JUnit test that drives one long scenario through real activities. OnlineParamsRule
 * serves the node configs as online parameters and supplies view lookups and wait helpers. The
 * test cannot run real JavaScript in the WebViews, so it reads the shadow's last loaded URL to see
 * which script was run. It reaches the registered bridge objects and calls them directly, as the
 * node's page would. Steps depend on earlier ones: the loaded cells, the active tab and the top of
 * the page stack carry forward, so they must stay in this order.
 */
package com.quarolix.sitenode;

import static com.quarolix.browser.OnlineParamsRule.find;
import static com.quarolix.browser.OnlineParamsRule.findText;
import static com.quarolix.browser.OnlineParamsRule.idle;
import static com.quarolix.browser.OnlineParamsRule.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.pelmebex.frame.PageLauncher;
import com.quarolix.browser.HomeActivity;
import com.quarolix.browser.OnlineParamsRule;
import com.quarolix.browser.R;
import com.quarolix.browser.history.HistoryDatabase;
import com.quarolix.sitenode.fragment.AlbumSiteNodeFragment;
import com.quarolix.sitenode.fragment.GridSiteNodeFragment;
import com.quarolix.sitenode.jsobject.AlbumSiteNodeJsObject;
import com.quarolix.sitenode.jsobject.GridSiteNodeJsObject;
import com.quarolix.sitenode.jsobject.SiteNodeJsObject;
import com.quarolix.photobrowser.PhotoBrowserView;
import com.quarolix.settings.BrowserSettings;
import com.quarolix.support.AdManager;
import com.quarolix.support.ReadStateStore;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.z28j.mango.view.pull.refresh.PullToRefreshGridView;
import com.z28j.mango.view.tabbar.TabBarView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

/**
 * A grid node from the online parameters, opened as its registered page: its hidden WebView loads
 * the node's page and runs the node's script, whose bridge fills the grid; scrolling runs the
 * node's load-more script, a tab loads its own page, and coming back to the page keeps one engine
 * and its cells. A cell opens its album node, whose bridge fills the photos; a photo opens the
 * node it names. The visit is in history and the tapped cell marked read.
 */
@RunWith(RobolectricTestRunner.class)
public class SiteNodeTest {

    @Rule
    public OnlineParamsRule online = new OnlineParamsRule();

    @Test
    public void gridNodeFillsFromItsBridgeAndOpensAlbumNodes() throws Exception {
        // serve takes alternating key and JSON pairs. Type 1 is opened by the grid fragment and
        // type 2 by the album fragment below, and each tab URL points at the local server.
        online.serve("grid1", "{'id':'grid1','type':1,'website':'" + online.url("/") + "',"
                + "'mJsGetData':'function(){read()}','mJsLoadMoreClick':'function(){more()}',"
                + "'tabSiteNodes':[{'tabName':'Hot','tabUrl':'" + online.url("/hot") + "'},{'tabName':'New','tabUrl':'" + online.url("/new") + "'}]}",
                "album1", "{'id':'album1','type':2,'mJsGetData':'function(){photos()}'}",
                "adconfig", "{'allowCloseWelfareAndAd':true}");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Waiting for the served album1 config means the config the cell tap needs later is
        // present before the grid page is opened.
        settle(() -> !OnlineConfigAgent.getInstance().getConfigParams(home, "album1").isEmpty());
        Bundle args = new Bundle();
        args.putString("KEY_HOST", "grid1");
        args.putString("title", "Pics");
        args.putString("url", online.url("/hot"));
        // KEY_HOST names the node id to read from the config, and url is the first page to load,
        // here the Hot tab rather than the node's website.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class,
                PageLauncher.createPageIntent(home, HomeActivity.class, GridSiteNodeFragment.class, args)).setup();
        HomeActivity activity = controller.get();
        GridSiteNodeFragment grid = (GridSiteNodeFragment) activity.getPageStack().peek();
        assertEquals("Pics", grid.getTitle());
        assertNotNull(findText(grid.getContentView(), "Hot"));
        WebView engine = find(grid.getContentView(), WebView.class);
        ShadowWebView page = shadowOf(engine);
        // The engine's first load is the url argument, not the node's website.
        assertEquals(online.url("/hot"), page.getLastLoadedUrl());

        page.getWebViewClient().onPageFinished(engine, online.url("/hot"));
        // The node's data script is wrapped as an immediately called function with a null
        // argument: 'function(){read()}' becomes "javascript:(function(){read()})(null);".
        assertEquals("javascript:(function(){read()})(null);", page.getLastLoadedUrl());
        ((GridSiteNodeJsObject) page.getJavascriptInterface("GridSiteNode")).loadMore("{'datas':["
                + "{'title':'Cat','targetUrl':'" + online.url("/a/cat") + "','targeNodeId':'album1','targetTitle':'Cat album'},"
                + "{'title':'Dog','targetUrl':'" + online.url("/a/dog") + "','targeNodeId':'album1'}]}");
        GridView cells = find(grid.getContentView(), PullToRefreshGridView.class).getRefreshableView();
        settle(() -> cells.getCount() == 2);
        // Cells keep the batch order, so position 1 is the second item, Dog.
        assertEquals("Dog", ((TextView) cells.getAdapter().getView(1, null, cells).findViewById(R.id.ce)).getText().toString());
        // the grid has room, so it asks the page for more
        settle(() -> "javascript:(function(){more()})(null);".equals(page.getLastLoadedUrl()));
        // one next-page request at a time: no other until its batch comes
        engine.loadUrl("about:blank");
        // about:blank marks the engine's last URL so any new request would show. Clearing
        // lastLoadTime rules out a time gap as the reason none comes, and the relayout gives the
        // grid a chance to ask again.
        ReflectionHelpers.setField(grid, "lastLoadTime", 0L);
        cells.requestLayout();
        idle();
        assertEquals("about:blank", page.getLastLoadedUrl());
        // Only the page load is recorded, not the javascript: URLs, so there is exactly one entry.
        settle(() -> HistoryDatabase.getInstance().getAll().size() == 1);
        assertEquals(online.url("/hot"), HistoryDatabase.getInstance().getAll().get(0).getUrl());

        // The pause and resume cycle must not rebuild the page: the same WebView instance and both
        // cells survive.
        controller.pause().resume();
        idle();
        assertSame(engine, find(grid.getContentView(), WebView.class));
        assertEquals(2, cells.getCount());

        // the page's script calls come on its JavaScript thread and reach the page on the UI thread
        SiteNodeJsObject site = (SiteNodeJsObject) page.getJavascriptInterface("SiteNode");
        GridSiteNodeJsObject bridge = (GridSiteNodeJsObject) page.getJavascriptInterface("GridSiteNode");
        Thread js = new Thread(() -> { site.setTitle("Pictures"); bridge.clear(); });
        js.start();
        js.join();
        // Before idle, nothing has changed yet, which shows the bridge calls were posted to the
        // main looper rather than applied on the calling thread.
        assertEquals("Pics", grid.getTitle());
        assertEquals(2, cells.getCount());
        idle();
        assertEquals("Pictures", grid.getTitle());
        assertEquals(0, cells.getCount());

        // The tab bar lays out its tabs in an inner GridView, so a click at position 1 picks the
        // second tab, New.
        find(find(grid.getContentView(), TabBarView.class), GridView.class).performItemClick(null, 1, 0);
        idle();
        assertEquals(online.url("/new"), page.getLastLoadedUrl());
        // Switching tabs does not refill the grid; it stays empty until the new page's bridge
        // delivers a batch.
        assertEquals(0, cells.getCount());
        ((GridSiteNodeJsObject) page.getJavascriptInterface("GridSiteNode")).loadMore("{'datas':["
                + "{'title':'Owl','targetUrl':'" + online.url("/a/owl") + "','targeNodeId':'album1','targetTitle':'Owl album'}]}");
        // Once the batch arrives, the one-request gate reopens, and a single cell leaves room, so
        // the load-more script runs again.
        settle(() -> cells.getCount() == 1);
        settle(() -> "javascript:(function(){more()})(null);".equals(page.getLastLoadedUrl()));
        // with this content turned off in the settings, a pull-down ends at once
        OnlineParamsRule.set(AdManager.class, "adConfig", null);
        // Both the cached adConfig and the setting are off before the pull. The setting is turned
        // back on afterwards so the rest of the run is unaffected.
        BrowserSettings.setWelfareAndAd(false);
        PullToRefreshGridView pull = find(grid.getContentView(), PullToRefreshGridView.class);
        OnlineParamsRule.pullDown(pull);
        assertFalse(pull.isRefreshing());
        // The pull neither cleared nor refilled the grid.
        assertEquals(1, cells.getCount());
        BrowserSettings.setWelfareAndAd(true);

        // Tapping Owl marks its targetUrl as read and pushes an album page titled with its
        // targetTitle.
        cells.performItemClick(null, 0, 0);
        idle();
        assertTrue(ReadStateStore.isArticleRead(online.url("/a/owl")));
        // The album fragment is now on top of the page stack.
        AlbumSiteNodeFragment album = (AlbumSiteNodeFragment) activity.getPageStack().peek();
        assertEquals("Owl album", album.getTitle());
        WebView albumEngine = find(album.getContentView(), WebView.class);
        assertEquals(online.url("/a/owl"), shadowOf(albumEngine).getLastLoadedUrl());
        AlbumSiteNodeJsObject photos = (AlbumSiteNodeJsObject) shadowOf(albumEngine).getJavascriptInterface("AlbumSiteNode");
        // Two batches append rather than replace, giving 2 + 1 = 3 photos. Only the third names a
        // target node.
        photos.loadMore("{'datas':[{'imageUrl':'" + online.url("/p/1.jpg") + "'},{'imageUrl':'" + online.url("/p/2.jpg") + "'}]}");
        photos.loadMore("{'datas':[{'imageUrl':'" + online.url("/p/3.jpg") + "','targeNodeId':'grid1','targetUrl':'"
                + online.url("/owls") + "','targetTitle':'More owls'}]}");
        PhotoBrowserView browser = find(album.getContentView(), PhotoBrowserView.class);
        settle(() -> browser.adapter.getCount() == 3);

        // Index 2 is the third photo, the one carrying targeNodeId grid1.
        browser.setCurrentIndex(2);
        idle();
        // a tap on the photo shown opens the node it names
        View shown = ((ViewGroup) browser.getChildAt(0)).getChildAt(0);
        shown.performClick();
        idle();
        // grid1 has type 1, so the tap pushes another grid page, titled from targetTitle and
        // loading targetUrl instead of the Hot tab.
        GridSiteNodeFragment next = (GridSiteNodeFragment) activity.getPageStack().peek();
        assertEquals("More owls", next.getTitle());
        assertEquals(online.url("/owls"), shadowOf(find(next.getContentView(), WebView.class)).getLastLoadedUrl());
    }
}
