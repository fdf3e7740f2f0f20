/*
 * Serves a small novel site from OnlineParamsRule and walks the novel module from its category
 * grid to a book's chapters and into the chapter reader. books builds a listing page whose first
 * title can be changed, so a reload can be told apart; chapter builds a reader page, linked to the
 * next chapter or not. The test launches HomeActivity twice: once to route the novel link, and
 * again from the intent that routing starts. Each later stage is read from the page stack's top
 * fragment.
 */
package com.quarolix.novel;

import static com.quarolix.browser.OnlineParamsRule.findText;
import static com.quarolix.browser.OnlineParamsRule.idle;
import static com.quarolix.browser.OnlineParamsRule.pullDown;
import static com.quarolix.browser.OnlineParamsRule.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.app.ViewIds;
import com.quarolix.browser.HomeActivity;
import com.quarolix.browser.OnlineParamsRule;
import com.quarolix.browser.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A novel link opens the novel site the code names (reached through the JVM's proxy, here the
 * test's server): its books page by page, a pull reloads them; a book lists its chapters, once
 * however often the page comes back; a chapter reads page after page, forward and back.
 */
@RunWith(RobolectricTestRunner.class)
public class NovelSiteTest {

    @Rule
    public OnlineParamsRule online = new OnlineParamsRule();

    /**
     * Builds a table with a header row and four book rows linking to /book/1/ to /book/4/, plus a
     * pagelink to the second listing page.
     */
    private static String books(String first) {
        return "<dl><dd><table><tr><th>书名<th>章节<th>作者<th>字数<th>更新<th>状态"
                + "<tr><td><a href=/book/1/>" + first + "</a><td>-<td>甲<td>1<td>2026<td>连载"
                + "<tr><td><a href=/book/2/>Two</a><td>-<td>乙<td>1<td>2026<td>连载"
                + "<tr><td><a href=/book/3/>Three</a><td>-<td>丙<td>1<td>2026<td>连载"
                + "<tr><td><a href=/book/4/>Four</a><td>-<td>丁<td>1<td>2026<td>连载"
                + "</table></dd></dl><div class=pagelink><a href=/list/3_2.htm>&gt;</a></div>";
    }

    /**
     * With next null the "下一章" link is left out, which ends the chain of chapters the reader pages
     * through.
     */
    private static String chapter(String title, String text, String next) {
        return "<div class=content_read><div class=box_con><div class=bookname><h1>" + title + "</h1></div>"
                + "<div id=content>" + text + "</div></div></div><div class=bottem2>"
                + (next == null ? "" : "<a href=" + next + ">下一章</a>") + "</div>";
    }

    @Test
    public void novelLinkPagesBooksChaptersAndText() throws Exception {
        online.page("/list/3_1.htm", books("One"));
        // The second listing page has one book and no pagelink, so paging stops with 4 + 1 = 5
        // cells.
        online.page("/list/3_2.htm", "<dl><dd><table><tr><th>书名<tr><td><a href=/book/5/>Five</a><td>-<td>戊</table></dd></dl>");
        online.page("/book/1/", "<div id=list><dl><dt>正文</dt><dd><a href=/book/1/1.html>第一章 起</a></dd>"
                + "<dd><a href=/book/1/2.html>第二章 承</a></dd></dl></div>");
        online.page("/book/1/1.html", chapter("第一章 起", "天亮了。", "/book/1/2.html"));
        online.page("/book/1/2.html", chapter("第二章 承", "天黑了。", null));
        // From here on, the app's requests for the named site reach the rule's server.
        online.proxyHere();

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // handleUrl returns true and starts an activity instead of loading the link; that started
        // intent is built into a second HomeActivity below.
        assertTrue(home.getModuleRegistry().handleUrl("novel://00kxs?title=小说"));
        ActivityController<HomeActivity> controller =
                Robolectric.buildActivity(HomeActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        HomeActivity activity = controller.get();
        NovelCategoryFragment site = (NovelCategoryFragment) activity.getPageStack().peek();
        assertEquals("零零小说网", site.getTitle());
        GridView grid = site.refreshView.getRefreshableView();
        assertNotNull(findText(site.getContentView(), "都市言情"));
        // the first page has more than a row, so the grid goes on to the next page
        settle(() -> grid.getCount() == 5 && !site.loading);
        // The fifth cell, at index 4, is the one book from the second page.
        assertEquals("Five", cellTitle(grid, 4));

        // at the end of the list a scroll finds no further page, and a pull reloads the list
        Thread.sleep(300);
        grid.requestLayout();
        idle();
        settle(() -> !site.loading);
        // Changes page 1 before the pull, so the reload is seen by the first cell's new title
        // while the count stays at 5.
        online.page("/list/3_1.htm", books("One, again"));
        Thread.sleep(300);
        pullDown(site.refreshView);
        settle(() -> "One, again".equals(cellTitle(grid, 0)) && grid.getCount() == 5);

        grid.performItemClick(null, 0, 0);
        idle();
        NovelDetailFragment book = (NovelDetailFragment) activity.getPageStack().peek();
        ListView chapters = (ListView) book.getContentView();
        // Two chapters come from the book page's list of links.
        settle(() -> chapters.getCount() == 2);
        // Pausing and resuming the activity brings the book page back; the count must still be 2
        // afterwards, not 4.
        controller.pause().resume();
        Thread.sleep(500);
        idle();
        assertEquals(2, chapters.getCount());
        // The second chapter's title is read from a fresh adapter view, using the shared list-item
        // title id.
        assertEquals("第二章 承", ((TextView) chapters.getAdapter().getView(1, null, chapters)
                .findViewById(ViewIds.view_listview_commonitem_TextView_title)).getText().toString());

        chapters.performItemClick(null, 0, 0);
        idle();
        NodeDetailFragment reader = (NodeDetailFragment) activity.getPageStack().peek();
        // The reader has two pages: the first chapter and the one reached through its next link.
        settle(() -> reader.adapter.getCount() == 2 && !reader.loading);
        assertNotNull(findText(reader.pager, "天亮了。"));
        // Moving the pager to 1 and back to 0 must show each chapter's text again.
        reader.pager.setCurrentItem(1);
        idle();
        assertNotNull(findText(reader.pager, "天黑了。"));
        reader.pager.setCurrentItem(0);
        idle();
        assertEquals(0, reader.pager.getCurrentItem());
        assertNotNull(findText(reader.pager, "天亮了。"));
    }

    /**
     * Builds a new cell view from the adapter, so it reads any position whether or not it is laid
     * out on screen.
     */
    private static String cellTitle(GridView grid, int position) {
        return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.ce)).getText().toString();
    }
}
