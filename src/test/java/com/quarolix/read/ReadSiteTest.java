/*
 * Builds a read site for OnlineParamsRule: an online parameter named news describes the site's
 * tabs and two XPath adapters, and the pages those adapters read are stored in the rule's file
 * map. The test waits for the parameter to arrive, routes the read link into a second
 * HomeActivity, and checks in turn the article list, a pull reload, the photo browser, the detail
 * pages and the share dialog. Cells are built from the adapters directly and read with text, which
 * returns null for hidden fields.
 */
package com.quarolix.read;

import static com.quarolix.browser.OnlineParamsRule.findText;
import static com.quarolix.browser.OnlineParamsRule.idle;
import static com.quarolix.browser.OnlineParamsRule.pullDown;
import static com.quarolix.browser.OnlineParamsRule.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.app.ViewIds;
import com.quarolix.browser.HomeActivity;
import com.quarolix.browser.OnlineParamsRule;
import com.quarolix.browser.R;
import com.quarolix.browser.history.HistoryDatabase;
import com.quarolix.photobrowser.PhotoBrowserFragment;
import com.z28j.mango.share.ShareDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A read link opens the site its online parameter describes: its tabs, its article list with
 * images and counts, paged on while there is room and reloaded by a pull; an article's detail
 * with its pages and a share button; a thumbnail in the photo browser; the visit in history.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadSiteTest {

    @Rule
    public OnlineParamsRule online = new OnlineParamsRule();

    /**
     * Stores the page as UTF-8 bytes under its path in the rule's file map; a later call for the
     * same path replaces it, as the reload step does.
     */
    private void page(String path, String html) throws Exception {
        online.files.put(path, html.getBytes("UTF-8"));
    }

    /**
     * Alpha carries a summary, counts 12 and 3, and three images; Beta carries a subtitle, a
     * thumbnail and a source. The nav link leads to the second list page.
     */
    private static String first(String title) {
        return "<ul><li><a href=/news/a1>" + title + "</a><p>Alpha summary </p><em>12</em><strong>3</strong>"
                + "<div><img src=/i/1.jpg><img src=/i/2.jpg><img src=/i/3.jpg></div></li>"
                + "<li><a href=/news/b1>Beta</a><h4>Beta sub</h4><img src=/i/t.jpg><cite>Wire</cite></li></ul>"
                + "<nav><a href=/news/2>next</a></nav>";
    }

    @Test
    public void readLinkListsArticlesAndOpensThem() throws Exception {
        // Each XPath here is relative to one list item, for example /a/text() for the title of an
        // li.
        String article = "{'type':'article','mLinkXPath':'/a/@href','mTitleXPath':'/a/text()','mSubtitleXPath':'/h4/text()',"
                + "'mSummaryXPath':'/p/text()','mThumbXPath':'/img/@src','mSourceXPath':'/cite/text()',"
                + "'mImagesXPath':'/div/img/@src','mReadCountXPath':'/em/text()','mCommentCountXPath':'/strong/text()'}";
        // Reads only a node's own text as its summary, which is how each section becomes one part
        // of an article.
        String part = "{'type':'article','mSummaryXPath':'/text()'}";
        // Top and Tech become the tabs. Both adapters follow //nav/a/@href to the next page. The
        // first reads //li items with the article fields; the second reads //section items with
        // the text-only adapter.
        online.serve("news", "{'website':'" + online.url("/") + "','nodes':[{'name':'Top','url':'" + online.url("/news/1")
                + "'},{'name':'Tech','url':'" + online.url("/tech/1") + "'}],'adapters':["
                + "{'mNextNodeAdapter':{'mXPath':'//nav/a/@href'},'mListNodeAdapter':{'type':'read','mXPath':'//li','mNodeAdapter':" + article + "}},"
                + "{'mNextNodeAdapter':{'mXPath':'//nav/a/@href'},'mListNodeAdapter':{'mXPath':'//section','mNodeAdapter':" + part + "}}]}");
        page("/news/1", first("Alpha"));
        page("/news/2", "<ul><li><a href=/news/c1>Gamma</a></li></ul>");
        page("/tech/1", "<ul><li><a href=/tech/d1>Delta</a></li></ul>");
        page("/news/a1", "<section>Part one</section><nav><a href=/news/a1_2>next</a></nav>");
        page("/news/a1_2", "<section>Part two</section>");

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The read link is resolved from the stored news parameter, so routing waits until it is
        // there.
        settle(() -> !com.umeng.onlineconfig.OnlineConfigAgent.getInstance().getConfigParams(home, "news").isEmpty());
        assertTrue(home.getModuleRegistry().handleUrl("read://news?title=News"));
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, shadowOf(home).getNextStartedActivity())
                .setup().get();
        ReadFragment read = (ReadFragment) activity.getPageStack().peek();
        ListView list = read.refreshView.getRefreshableView();
        // the list has room, so it goes on to the site's next page
        settle(() -> read.adapter.getCount() == 3 && findText(read.getContentView(), "Tech") != null);
        View alpha = read.adapter.getView(0, null, list);
        assertEquals("Alpha", text(alpha, R.id.article_title));
        assertEquals("Alpha summary", text(alpha, R.id.article_summary));
        // The counts line joins the read count 12 and the comment count 3 with fixed labels.
        assertEquals("12 阅读   3 评论   ", text(alpha, R.id.article_counts));
        // Alpha has three images, so even the third image view is visible.
        assertEquals(View.VISIBLE, alpha.findViewById(R.id.article_image_2).getVisibility());
        View beta = read.adapter.getView(1, null, list);
        assertEquals("Beta sub", text(beta, R.id.article_subtitle));
        assertEquals("Wire", text(beta, R.id.article_source));
        assertEquals("Gamma", text(read.adapter.getView(2, null, list), R.id.article_title));
        // Opening the read page writes one history entry, whose URL is the read link itself.
        settle(() -> HistoryDatabase.getInstance().getAll().size() == 1);
        assertEquals("read://news?title=News", HistoryDatabase.getInstance().getAll().get(0).getUrl());

        // Replaces the first page before the pull, so the reload is seen by the new title while
        // the count stays at 3.
        page("/news/1", first("Alpha, updated"));
        Thread.sleep(300);
        pullDown(read.refreshView);
        settle(() -> read.adapter.getCount() == 3
                && "Alpha, updated".equals(text(read.adapter.getView(0, null, list), R.id.article_title)));

        // a thumbnail opens the article's photos at that one
        read.adapter.getView(0, null, list).findViewById(R.id.article_image_1).performClick();
        idle();
        PhotoBrowserFragment photos = (PhotoBrowserFragment) activity.getPageStack().peek();
        assertNotNull(findText(photos.photoView, "2/3"));
        activity.popPage();
        idle();

        // Tapping the first row opens its detail page, titled with the updated article title.
        list.performItemClick(null, 0, 0);
        idle();
        ReadDetailFragment detail = (ReadDetailFragment) activity.getPageStack().peek();
        assertEquals("Alpha, updated", detail.getTitle());
        // The detail holds two parts, from /news/a1 and the page its nav link names.
        settle(() -> detail.adapter.getCount() == 2);
        ListView parts = detail.refreshView.getRefreshableView();
        assertEquals("Part one", text(detail.adapter.getView(0, null, parts), R.id.article_summary));
        assertEquals("Part two", text(detail.adapter.getView(1, null, parts), R.id.article_summary));
        // On the detail page the action bar's right icon shows a ShareDialog.
        activity.findViewById(ViewIds.view_actionbar_ImageView_RightIcon).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof ShareDialog && share.isShowing());
    }

    /**
     * Returns null for a field that is not VISIBLE, so asserting a missing subtitle or source
     * differs from asserting empty text.
     */
    private static String text(View cell, int id) {
        TextView view = (TextView) cell.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }
}
