/*
 * Runs a loopback HTTP server on a free port that serves a fixed map of paths to pages, and points
 * the online-config agent at its config JSON through a system property. It then drives
 * HomeActivity from an album URL through the category strip, the grid's paging, an album's photo
 * pages, a category switch and the site icon. The handler shares two pieces of state with the test
 * thread: a counter that fails the listing's second page on its first request, and a latch that
 * can hold the listing's first page back. The steps run in one order because each one depends on
 * what the grid already holds.
 */
package com.quarolix.album;

import static com.quarolix.browser.OnlineParamsRule.find;
import static com.quarolix.browser.OnlineParamsRule.findText;
import static com.quarolix.browser.OnlineParamsRule.idle;
import static com.quarolix.browser.OnlineParamsRule.pullDown;
import static com.quarolix.browser.OnlineParamsRule.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.pelmebex.app.ViewIds;
import com.quarolix.browser.HomeActivity;
import com.quarolix.browser.R;
import com.quarolix.support.ReadStateStore;
import com.quarolix.wd.node.ImageNode;
import com.sun.net.httpserver.HttpServer;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.z28j.mango.view.tabbar.TabBarView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * An album link opens the site its online config describes: the category strip, the grid of the
 * cells its rules read off the site's listing (rows of a table written without tbody, rules
 * relative to each row), the listing's next page appended while the grid has room (again after a
 * page that failed), another category (also while one still loads), an album's photos across its pages, the site itself.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumSiteTest {

    /**
     * Bound to port 0, so the real port is read back from getAddress to build the base URL.
     */
    HttpServer server;

    @After
    public void tearDown() {
        // Clearing the property keeps a later test from inheriting this server's config URL.
        System.clearProperty(OnlineConfigAgent.URL_PROPERTY);
        server.stop(0);
    }

    @Test
    public void albumLinkShowsTheSiteCellsPagesOnAndOpensAnAlbum() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final String base = "http://127.0.0.1:" + server.getAddress().getPort();
        final Map<String, String> pages = new HashMap<String, String>();
        // The value under "pics" is itself a JSON string, hence the double escaping, and the
        // handler replaces BASE with the live base URL. The first adapter reads the listing: rows,
        // then link, title and image rules taken relative to each row, and a next link whose text
        // is ">". The second adapter reads an album's photos. The row rule names tbody although
        // the served table has none. The charset gbk matches the handler, which encodes every body
        // as GBK.
        pages.put("/online_config.json", "{\"pics\":\"{\\\"website\\\":\\\"BASE/\\\",\\\"charset\\\":\\\"gbk\\\","
                + "\\\"nodes\\\":[{\\\"name\\\":\\\"Cats\\\",\\\"url\\\":\\\"BASE/cats/1.html\\\"},"
                + "{\\\"name\\\":\\\"Dogs\\\",\\\"url\\\":\\\"BASE/dogs/1.html\\\"}],\\\"adapters\\\":[{"
                + "\\\"mNextNodeAdapter\\\":{\\\"mXPath\\\":\\\"//div[@class='pages']/a[text()='>']/@href\\\"},"
                + "\\\"mListNodeAdapter\\\":{\\\"mXPath\\\":\\\"//table[@id='list']/tbody/tr\\\",\\\"mNodeAdapter\\\":{"
                + "\\\"mLinkXPath\\\":\\\"/td/a/@href\\\",\\\"mTitleXPath\\\":\\\"/td/a/text()\\\",\\\"mImageXPath\\\":\\\"/td/img/@src\\\"}}},{"
                + "\\\"mNextNodeAdapter\\\":{\\\"mXPath\\\":\\\"//div[@class='pages']/a[text()='>']/@href\\\"},"
                + "\\\"mListNodeAdapter\\\":{\\\"mXPath\\\":\\\"//div[@id='photos']/img\\\",\\\"mNodeAdapter\\\":{"
                + "\\\"mImageXPath\\\":\\\"/@src\\\"}}}]}\"}");
        // This page mixes unquoted and quoted attributes, unclosed rows and the &amp; and &gt;
        // entities. The relative b.jpg resolves against /cats/1.html to BASE/cats/b.jpg.
        pages.put("/cats/1.html", "<html><body><table id=list><tr><td><img src=a.jpg><a href=/a/1>Tabby &amp; Co</a>"
                + "<tr><td><img src='b.jpg'><a href='/a/2'>小白</a></table><div class=pages><a href=2.html>&gt;</a></div>");
        pages.put("/cats/2.html", "<table id=list><tr><td><a href=/a/3>Ginger</a></td></tr></table>");
        pages.put("/dogs/1.html", "<table id=list><tr><td><a href=/a/4>Rex</a></td></tr></table>");
        // The album spans two pages, 2 photos here and 1 on /a/1_2, which makes the 3 counted
        // later.
        pages.put("/a/1", "<div id=photos><img src=p1.jpg><img src=p2.jpg></div><div class=pages><a href=/a/1_2>&gt;</a></div>");
        pages.put("/a/1_2", "<div id=photos><img src=p3.jpg></div>");
        // Counts requests for /cats/2.html, and only the first one, where getAndIncrement returns
        // 0, is answered with an error.
        final AtomicInteger page2Asked = new AtomicInteger();
        // Starts as a latch of zero, so countDown and await pass straight through until the test
        // swaps in a latch of 2.
        final AtomicReference<CountDownLatch> hold = new AtomicReference<>(new CountDownLatch(0));
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String page = pages.get(path);
            // the listing's second page fails the first time it is asked for
            if (path.equals("/cats/2.html") && page2Asked.getAndIncrement() == 0) {
                page = null;
            }
            // the listing's first page waits while the test holds it back
            if (path.equals("/cats/1.html")) {
                // With a latch of 2, the request counts down to 1 and waits in await until the
                // test counts down the last one.
                hold.get().countDown();
                try {
                    hold.get().await();
                } catch (InterruptedException e) {
                    throw new java.io.IOException(e);
                }
            }
            // An unknown path or the failed page gets an empty body and status 500, and a length
            // of -1 tells HttpExchange that no body follows.
            byte[] body = page == null ? new byte[0] : page.replace("BASE", base).getBytes("GBK");
            exchange.sendResponseHeaders(page == null ? 500 : 200, body.length == 0 ? -1 : body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        });
        server.start();
        // Set before HomeActivity is built, so the agent fetches its config from this server.
        System.setProperty(OnlineConfigAgent.URL_PROPERTY, base + "/online_config.json");

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Waits for the "pics" parameter before the album URL is handled.
        settle(() -> !OnlineConfigAgent.getInstance().getConfigParams(home, "pics").isEmpty());
        // handleUrl returns true and starts an activity, and the next lines capture its intent and
        // build it.
        assertTrue(home.getModuleRegistry().handleUrl("album://pics?title=Cats"));
        Intent page = shadowOf(home).getNextStartedActivity();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, page).setup().get();
        final CategoryFragment album = (CategoryFragment) activity.getPageStack().peek();
        TabBarView strip = find(album.getContentView(), TabBarView.class);
        // Waits until the strip lists Dogs, the failed first request for page 2 has happened
        // (counter 1) and loading has ended, which leaves page 1's two cells.
        settle(() -> findText(strip, "Dogs") != null && page2Asked.get() == 1 && !album.loading);
        assertNotNull(findText(strip, "Cats"));
        GridView grid = album.refreshLayout.getRefreshableView();
        assertEquals(2, grid.getCount());

        // a pull reloads the listing, and paging goes on past the page that failed
        Thread.sleep(300);
        // The pull reloads page 1. Since the grid still has room, page 2 is asked for again and
        // now succeeds, adding Ginger: 2 + 1 = 3 cells.
        pullDown(album.refreshLayout);
        settle(() -> grid.getCount() == 3);
        assertEquals("Tabby & Co", cellTitle(grid, 0));
        assertEquals("小白", cellTitle(grid, 1));
        assertEquals("Ginger", cellTitle(grid, 2));
        assertEquals(base + "/cats/b.jpg", ((ImageNode) ((AlbumItem) album.gridAdapter.getItem(1)).node).url);

        // an album shows the photos of all its pages and is marked read
        grid.performItemClick(null, 0, 0);
        idle();
        ImageBrowserFragment photos = (ImageBrowserFragment) activity.getPageStack().peek();
        // The 2 photos of /a/1 plus the 1 photo of /a/1_2 give 3, and the label "1/3" marks the
        // first of them.
        settle(() -> photos.photoView.adapter.getCount() == 3);
        assertNotNull(findText(photos.photoView, "1/3"));
        assertTrue(ReadStateStore.isArticleRead(base + "/a/1"));
        activity.popPage();
        idle();
        // Popping the page brings back the same fragment instance, together with its grid.
        assertSame(album, activity.getPageStack().peek());

        // a category tapped while another still loads is shown all the same
        hold.set(new CountDownLatch(2));
        GridView tabs = find(strip, GridView.class);
        // Tab 0 is Cats, and its request for /cats/1.html is held: the count drops to 1 once the
        // handler is waiting.
        tabs.performItemClick(null, 0, 0);
        settle(() -> hold.get().getCount() == 1);
        // Dogs is tapped while Cats is held, and then Cats is released. The settle expects only
        // Rex, so the late Cats reply must not replace the Dogs grid.
        tabs.performItemClick(null, 1, 0);
        hold.get().countDown();
        settle(() -> grid.getCount() == 1 && "Rex".equals(cellTitle(grid, 0)) && !album.refreshLayout.isRefreshing());

        // the site icon opens the site in the browser
        activity.findViewById(ViewIds.view_actionbar_ImageView_RightIcon).performClick();
        Intent site = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        // The config's website is BASE/, hence base plus "/".
        assertEquals(base + "/", site.getDataString());
    }

    /**
     * Builds the cell through the adapter's getView with no view to reuse and reads the text of
     * the view with id R.id.ce.
     */
    private static String cellTitle(GridView grid, int position) {
        return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.ce)).getText().toString();
    }
}
