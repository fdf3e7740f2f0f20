/*
 * Robolectric tests of DownloaderFragment resuming and finishing downloads recorded in the
 * database. Each test inserts DownloadFile rows and, where needed, a partial ".download" file. It
 * then opens HomeActivity on the fragment and taps a row's R.id.cz control, reading row text
 * through settle because downloads run in the background. A local HttpServer scripts the answers:
 * in one test an error and then the whole file, in the other ranged parts held open by a latch.
 * Before each test the database session and the DownloadManager singleton are reset so that
 * nothing from another test leaks in.
 */
package com.quarolix.browser.downloader;

import static com.quarolix.browser.OnlineParamsRule.drag;
import static com.quarolix.browser.OnlineParamsRule.settle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.frame.PageLauncher;
import com.quarolix.browser.HomeActivity;
import com.quarolix.browser.MainConstants;
import com.quarolix.browser.OnlineParamsRule;
import com.quarolix.browser.R;
import com.quarolix.browser.toolbar.DownloadToolbar;
import com.quarolix.db.dao.DownloadFile;
import com.quarolix.photobrowser.PhotoBrowserFragment;
import com.quarolix.support.DatabaseHolder;
import com.sun.net.httpserver.HttpServer;
import com.z28j.mango.slidelistview.SweetSlideListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class DownloaderFragmentTest {
    private HttpServer server;

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Before
    public void ownDatabaseAndManager() throws Exception {
        // Clearing the static daoSession by reflection before initDatabases makes it open a fresh
        // session. Nulling DownloadManager.instance makes getInstance start over.
        OnlineParamsRule.set(DatabaseHolder.class, "daoSession", null);
        DatabaseHolder.initDatabases(RuntimeEnvironment.getApplication());
        DownloadManager.instance = null;
    }

    @Test
    public void errorPageAndWholeFileAnswersKeepThePartialFileRight() throws Exception {
        final byte[] doc = new byte[6000];
        for (int i = 0; i < doc.length; i++) {
            // Each byte is i * 3 cast to a byte, so a misplaced part shows up in the final
            // comparison.
            doc[i] = (byte) (i * 3);
        }
        final AtomicInteger hits = new AtomicInteger();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/doc.bin", exchange -> {
            // first an error page, then the whole file whatever range is asked
            boolean error = hits.incrementAndGet() == 1;
            byte[] body = error ? "gone".getBytes() : doc;
            exchange.sendResponseHeaders(error ? 404 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        File docFile = new File(MainConstants.downloadDir, "doc.bin");
        final File partial = new File(docFile.getPath() + ".download");
        partial.getParentFile().mkdirs();
        // A 2000-byte partial file holding the start of doc, as if an earlier download had stopped
        // there.
        Files.write(partial.toPath(), Arrays.copyOf(doc, 2000));
        DatabaseHolder.getDaoSession().getDownloadFileDao().insert(new DownloadFile(null, docFile.getPath(),
                "http://127.0.0.1:" + server.getAddress().getPort() + "/doc.bin", 6000L, 1000L, null));
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, PageLauncher.createPageIntent(
                RuntimeEnvironment.getApplication(), HomeActivity.class, DownloaderFragment.class, null)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        final ListView list = ((SweetSlideListView) activity.findViewById(R.id.an)).getRealListView();
        final DownloadItem item = DownloadManager.getInstance().getItems().get(0);

        list.getChildAt(0).findViewById(R.id.cz).performClick();
        // The first tap meets the 404. The item must stop and leave the partial file at 2000
        // bytes, without writing the error body into it.
        settle(() -> hits.get() == 1 && item.isStopped());
        assertEquals(2000, partial.length());
        list.getChildAt(0).findViewById(R.id.cz).performClick();
        // The second tap gets a 200 whole-file answer to a resume. The result must equal doc
        // exactly, so the download has to start over rather than append 6000 bytes to the 2000
        // held, which would give 8000. 5.9K is 6000 / 1024 ≈ 5.86.
        settle(() -> text(list, 0, R.id.d1).equals("5.9K"));
        assertArrayEquals(doc, Files.readAllBytes(docFile.toPath()));
    }

    @Test
    public void resumesPausesInstallsDeletesAndOpensImages() throws Exception {
        final byte[] apk = new byte[6000];
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) (i * 7);
        }
        // Holds the first response open after its 2000 bytes until the test has paused. Once the
        // count reaches zero, later responses close at once.
        final CountDownLatch paused = new CountDownLatch(1);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app.apk", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            // Keeps only the digits of the Range header, so bytes=2000- gives 2000 and bytes=0-
            // gives 0. Every request must carry a Range header.
            int from = Integer.parseInt(range.replaceAll("\\D", ""));
            if (from > 0) {
                exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-5999/6000");
            }
            // A resume gets 206 with a Content-Range for the rest of the file. A fresh start
            // declares the full 6000 bytes but writes only 2000, so the transfer stalls mid-file.
            exchange.sendResponseHeaders(from > 0 ? 206 : 200, apk.length - from);
            OutputStream out = exchange.getResponseBody();
            out.write(apk, from, from > 0 ? apk.length - from : 2000);
            out.flush();
            try {
                paused.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk";
        final File apkFile = new File(MainConstants.downloadDir, "app.apk");
        File images = new File(MainConstants.downloadDir, "shots");
        images.mkdirs();
        for (String name : new String[]{"a.png", "b.png", "c.png"}) {
            Files.write(new File(images, name).toPath(), new byte[]{1, 2, 3});
        }
        DatabaseHolder.getDaoSession().getDownloadFileDao().insert(
                new DownloadFile(null, images + "/b.png", url + "?b", 3L, 1000L, "image/png"));
        DatabaseHolder.getDaoSession().getDownloadFileDao().insert(
                new DownloadFile(null, apkFile.getPath(), url, 0L, 2000L, null));

        Intent intent = PageLauncher.createPageIntent(RuntimeEnvironment.getApplication(),
                HomeActivity.class, DownloaderFragment.class, null);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        final SweetSlideListView slideList = (SweetSlideListView) activity.findViewById(R.id.an);
        final ListView list = slideList.getRealListView();
        assertEquals("app.apk", text(list, 0, R.id.d0));
        assertEquals("b.png", text(list, 1, R.id.d0));

        list.getChildAt(0).findViewById(R.id.cz).performClick();
        final File partial = new File(apkFile.getPath() + ".download");
        // The first tap starts from zero; the test waits until the 2000 bytes sent reach the
        // partial file.
        settle(() -> partial.length() == 2000);
        // The second tap pauses the download, and releasing the latch then ends the held response
        // with no more bytes. The row must read 2.0K/5.9K (2000/1024 ≈ 1.95, 6000/1024 ≈ 5.86)
        // with the paused status.
        list.getChildAt(0).findViewById(R.id.cz).performClick();
        paused.countDown();
        settle(() -> text(list, 0, R.id.d1).equals("2.0K/5.9K | 已暂停"));
        // The third tap resumes with Range from 2000, and the server answers 206 with bytes
        // 2000-5999. The finished app.apk must equal apk, and the partial file must be gone.
        list.getChildAt(0).findViewById(R.id.cz).performClick();
        settle(() -> text(list, 0, R.id.d1).equals("5.9K"));
        assertArrayEquals(apk, Files.readAllBytes(apkFile.toPath()));
        assertFalse(partial.exists());
        // Finishing an apk starts an activity with the package-archive MIME type.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());

        // Dragging the row exposes its DownloadToolbar, whose first child deletes the item. That
        // removes the row, the file and its record, leaving only the b.png record.
        drag(slideList, list.getChildAt(0));
        ((DownloadToolbar) slideList.getChildAt(0)).getChildAt(0).performClick();
        settle(() -> list.getCount() == 1 && !apkFile.exists());
        assertEquals(1, DatabaseHolder.getDaoSession().getDownloadFileDao().count());

        // Tapping the remaining image row opens PhotoBrowserFragment on b.png among the three
        // files in shots, so the text checked reads 2/3.
        list.performItemClick(list.getChildAt(0), 0, 0);
        settle(() -> activity.getPageStack().peek() instanceof PhotoBrowserFragment);
        View photos = ((PhotoBrowserFragment) activity.getPageStack().peek()).photoView;
        assertEquals("2/3", ((TextView) ((android.view.ViewGroup) photos).getChildAt(3)).getText().toString());
    }

    /**
     * row is a child position, so it only reaches rows currently laid out.
     */
    private static String text(ListView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }
}
