package com.quarolix.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.quarolix.browser.HomeActivity;
import com.quarolix.browser.R;
import com.quarolix.wd.node.ImageNode;
import com.sun.net.httpserver.HttpServer;
import com.umeng.onlineconfig.OnlineConfigAgent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * An album link opens the site its online config describes: the grid shows the cells its rules
 * read off the site's listing (rows of a table written without tbody, rules relative to each row),
 * and while the grid has room it appends the listing's next page.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumSiteTest {

    HttpServer server;

    @After
    public void tearDown() {
        System.clearProperty(OnlineConfigAgent.URL_PROPERTY);
        server.stop(0);
    }

    private static void settle(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void albumLinkShowsTheSiteCellsAndPagesOn() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final String base = "http://127.0.0.1:" + server.getAddress().getPort();
        final Map<String, String> pages = new HashMap<String, String>();
        pages.put("/online_config.json", "{\"pics\":\"{\\\"website\\\":\\\"BASE/\\\",\\\"charset\\\":\\\"gbk\\\","
                + "\\\"nodes\\\":[{\\\"name\\\":\\\"Cats\\\",\\\"url\\\":\\\"BASE/cats/1.html\\\"}],\\\"adapters\\\":[{"
                + "\\\"mNextNodeAdapter\\\":{\\\"mXPath\\\":\\\"//div[@class='pages']/a[text()='>']/@href\\\"},"
                + "\\\"mListNodeAdapter\\\":{\\\"mXPath\\\":\\\"//table[@id='list']/tbody/tr\\\",\\\"mNodeAdapter\\\":{"
                + "\\\"mLinkXPath\\\":\\\"/td/a/@href\\\",\\\"mTitleXPath\\\":\\\"/td/a/text()\\\",\\\"mImageXPath\\\":\\\"/td/img/@src\\\"}}}]}\"}");
        pages.put("/cats/1.html", "<html><body><table id=list><tr><td><img src=a.jpg><a href=/a/1>Tabby &amp; Co</a>"
                + "<tr><td><img src='b.jpg'><a href='/a/2'>小白</a></table><div class=pages><a href=2.html>&gt;</a></div>");
        pages.put("/cats/2.html", "<table id=list><tr><td><a href=/a/3>Ginger</a></td></tr></table>");
        server.createContext("/", exchange -> {
            String page = pages.get(exchange.getRequestURI().getPath());
            byte[] body = page == null ? new byte[0] : page.replace("BASE", base).getBytes("GBK");
            exchange.sendResponseHeaders(page == null ? 404 : 200, body.length == 0 ? -1 : body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        });
        server.start();
        System.setProperty(OnlineConfigAgent.URL_PROPERTY, base + "/online_config.json");

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle(() -> !OnlineConfigAgent.getInstance().getConfigParams(home, "pics").isEmpty());
        assertTrue(home.getModuleRegistry().handleUrl("album://pics?title=Cats"));
        Intent page = shadowOf(home).getNextStartedActivity();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, page).setup().get();
        final CategoryFragment album = (CategoryFragment) activity.getPageStack().peek();
        // the grid is not full yet, so its scroll listener goes on to the listing's next page
        settle(() -> album.gridAdapter.getCount() == 3);

        GridView grid = album.refreshLayout.getRefreshableView();
        assertEquals("Tabby & Co", cellTitle(grid, 0));
        assertEquals("小白", cellTitle(grid, 1));
        assertEquals("Ginger", cellTitle(grid, 2));
        assertEquals(base + "/cats/b.jpg", ((ImageNode) ((AlbumItem) album.gridAdapter.getItem(1)).node).url);
    }

    private static String cellTitle(GridView grid, int position) {
        return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.ce)).getText().toString();
    }
}
