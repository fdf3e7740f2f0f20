/*
 * Runs the app end to end under Robolectric, with online parameters and pages served by
 * OnlineParamsRule. It opens the news module, taps into an article and checks that the detail list
 * ends in a banner row after its parsed pages. It then opens a novel site, walks from the book
 * grid to a chapter, and fires memory-trim callbacks so the reader asks for an interstitial. The
 * helpers open and tap both return the page on top of a HomeActivity page stack, so each step
 * hands the next page on. The served config and pages live in the rule, and the outcome of the ad
 * request is read back from MobclickAgent's static records by reported.
 */
package com.quarolix.support;

import static com.quarolix.browser.OnlineParamsRule.find;
import static com.quarolix.browser.OnlineParamsRule.findText;
import static com.quarolix.browser.OnlineParamsRule.idle;
import static com.quarolix.browser.OnlineParamsRule.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentCallbacks2;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelmebex.frame.PageFragment;
import com.quarolix.browser.HomeActivity;
import com.quarolix.browser.OnlineParamsRule;
import com.qq.e.ads.banner.BannerView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.z28j.mango.view.pull.refresh.PullToRefreshGridView;
import com.z28j.mango.view.pull.refresh.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

/**
 * The ads the content pages ask for, as the online "adconfig" allows them: an article's detail
 * keeps a read-bar banner under its pages, shown once they have run out; a chapter reader asks for
 * an interstitial when memory runs short. The ads stand-in has none, and the pages go on working.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentAdsTest {

    /**
     * Serves the parameters and HTTP pages this test registers; its static helpers find, findText,
     * idle and settle are used throughout.
     */
    @Rule
    public OnlineParamsRule online = new OnlineParamsRule();

    /**
     * Has the module registry handle the link, which must report true, then builds a fresh
     * HomeActivity from the intent that home started and returns the top of that new activity's
     * page stack; the cast assumes the top is a PageFragment.
     */
    private static PageFragment open(HomeActivity home, String link) {
        assertTrue(home.getModuleRegistry().handleUrl(link));
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, shadowOf(home).getNextStartedActivity())
                .setup().get();
        return (PageFragment) activity.getPageStack().peek();
    }

    /**
     * Clicks the row at position with no view and id 0, runs pending main-thread work, and returns
     * whatever page is now on top of the hosting activity's stack; if the click pushed nothing,
     * that is the same page.
     */
    private static PageFragment tap(PageFragment page, AdapterView<?> list, int position) {
        list.performItemClick(null, position, 0);
        idle();
        return (PageFragment) ((HomeActivity) page.getActivity()).getPageStack().peek();
    }

    @Test
    public void bannerAndInterstitialAreAskedForAndPagesWork() throws Exception {
        // Zero spacing times let both ad kinds be asked for at once; the news config has one node
        // pointing at /news, one adapter turning each li into an article with link and title, and
        // one turning each section into an article holding its text.
        online.serve("adconfig", "{'isReadAdShow':true,'minReadAdSpaceTime':0,'isWdAdShow':true,'minAdSpaceTime':0}",
                "news", "{'nodes':[{'name':'Top','url':'" + online.url("/news") + "'}],'adapters':["
                        + "{'mListNodeAdapter':{'mXPath':'//li','mNodeAdapter':{'type':'article','mLinkXPath':'/a/@href','mTitleXPath':'/a/text()'}}},"
                        + "{'mListNodeAdapter':{'mXPath':'//section','mNodeAdapter':{'type':'article','mSummaryXPath':'/text()'}}}]}");
        online.page("/news", "<ul><li><a href=/a1>Alpha</a></li></ul>");
        online.page("/a1", "<section>1</section><section>2</section><section>3</section><section>4</section>"
                + "<section>5</section><section>6</section>");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The news module needs its config, so the test waits until the agent holds a non-empty
        // news parameter before opening it.
        settle(() -> !OnlineConfigAgent.getInstance().getConfigParams(home, "news").isEmpty());

        PageFragment read = open(home, "read://news");
        ListView articles = find(read.getContentView(), PullToRefreshListView.class).getRefreshableView();
        // The /news page has a single li, so the list settles at one row.
        settle(() -> articles.getCount() == 1);
        PageFragment detail = tap(read, articles, 0);
        ListView parts = find(detail.getContentView(), PullToRefreshListView.class).getRefreshableView();
        // the article row above its six pages, the banner below them
        settle(() -> parts.getCount() == 8);
        // Index 7 is the last row: the article row at 0, the six sections at 1 to 6, then the
        // footer.
        View footer = parts.getAdapter().getView(7, null, parts);
        assertNotNull(find(footer, BannerView.class));
        // a scroll to the end finds no further page: the banner's place shows
        Thread.sleep(300);
        // Asks for a new layout pass after the pause; settle then waits until the banner footer
        // becomes visible.
        parts.requestLayout();
        settle(() -> footer.getVisibility() == View.VISIBLE);
        // Still eight rows: reaching the end loaded no further pages.
        assertEquals(8, parts.getCount());

        // The novel site's pages: a list page with one book link, the book page with one chapter
        // entry, and the chapter page whose content div holds the text the reader must show.
        online.page("/list/3_1.htm", "<dl><dd><table><tr><th>书名<tr><td><a href=/b/>Book</a></table></dd></dl>");
        online.page("/b/", "<div id=list><dl><dd><a href=/b/1.html>第一章</a></dd></dl></div>");
        online.page("/b/1.html", "<div class=content_read><div class=box_con><div class=bookname><h1>第一章</h1></div>"
                + "<div id=content>天亮了。</div></div></div>");
        online.proxyHere();
        PageFragment site = open(home, "novel://00kxs");
        AdapterView<?> books = find(site.getContentView(), PullToRefreshGridView.class).getRefreshableView();
        settle(() -> books.getCount() == 1);
        PageFragment book = tap(site, books, 0);
        // The book page's content view is itself the chapter list; its single dd entry gives one
        // row.
        settle(() -> ((ListView) book.getContentView()).getCount() == 1);
        PageFragment reader = tap(book, (ListView) book.getContentView(), 0);
        settle(() -> findText(reader.getContentView(), "天亮了。") != null);
        // the first call only starts the ads' clock; with no spacing the second asks for an ad
        reader.getActivity().onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        reader.getActivity().onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        idle();
        // The ad attempt must have been reported as a ShowGridAD event whose action is onNoAD.
        assertTrue(reported("ShowGridAD", "onNoAD"));
        // The chapter text is still shown, so the reader keeps working after the ad request.
        assertNotNull(findText(reader.getContentView(), "天亮了。"));
    }

    /**
     * Reads MobclickAgent's private static records list by reflection and returns true on the
     * first record whose name equals event and whose params hold action under "action"; records
     * with null params are skipped, and an empty list gives false. field.get(null) works only
     * because records is static.
     */
    @SuppressWarnings("unchecked")
    private static boolean reported(String event, String action) throws Exception {
        Field field = MobclickAgent.class.getDeclaredField("records");
        field.setAccessible(true);
        for (MobclickAgent.Record record : (List<MobclickAgent.Record>) field.get(null)) {
            if (record.name.equals(event) && record.params != null && action.equals(record.params.get("action"))) {
                return true;
            }
        }
        return false;
    }
}
