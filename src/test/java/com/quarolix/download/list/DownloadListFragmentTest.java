/*
 * Drives the download list end to end under Robolectric. A local HttpServer serves a three-byte
 * PNG and a 6000-byte body. The first full request for that body stalls after 2000 bytes until a
 * latch opens, so the test can catch a partial download, pause it, release the server and resume
 * through a Range request. The downloader's service is bound in-process, and the list page is
 * reached through the menu grid. Rows are read through row and status, which look up RecyclerView
 * holders by adapter position. waitFor polls while idling the main looper, because download
 * progress arrives from other threads.
 */
package com.quarolix.download.list;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.pelmebex.app.ViewIds;
import com.quarolix.browser.HomeActivity;
import com.quarolix.browser.MainConstants;
import com.quarolix.browser.R;
import com.quarolix.download.engine.DownloadEngine;
import com.quarolix.settings.DownloadSettingFragment;
import com.quarolix.support.DownloaderManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class DownloadListFragmentTest {
    /**
     * Created by the test method and stopped in stopServer after every test.
     */
    private HttpServer server;
    /**
     * Set once the list page is showing; row and status read from it, so they can only be called
     * after that point.
     */
    private RecyclerView list;

    /**
     * Puts the downloader selection back to DEFAULT, since the test switches it to SYSTEM and the
     * selection would otherwise carry into later tests.
     */
    @After
    public void stopServer() {
        server.stop(0);
        DownloaderManager.setSelectedDownloader("DEFAULT");
    }

    @Test
    public void listsPausesResumesOpensCopiesAndDeletesDownloads() throws Exception {
        // Each byte is the low eight bits of i * 3, so the content changes along its length and a
        // resume that repeats or skips bytes fails the array comparison at the end.
        final byte[] movie = new byte[6000];
        for (int i = 0; i < movie.length; i++) {
            movie[i] = (byte) (i * 3);
        }
        // gate holds the stalled response until the test has paused the download; the handler
        // counts firstDone down once it returns after the gate has opened.
        final CountDownLatch gate = new CountDownLatch(1);
        final CountDownLatch firstDone = new CountDownLatch(1);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = exchange.getRequestURI().getPath().endsWith(".png") ? new byte[]{1, 2, 3} : movie;
            String range = exchange.getRequestHeaders().getFirst("Range");
            // Parses the Range header. For "bytes=2000-", from is 2000 and group 2 is empty, so to
            // falls back to body.length - 1 = 5999. With no header the matcher finds nothing and
            // the whole body is sent.
            Matcher m = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range == null ? "" : range);
            int from = m.find() ? Integer.parseInt(m.group(1)) : 0;
            int to = range != null && !m.group(2).isEmpty() ? Integer.parseInt(m.group(2)) : body.length - 1;
            if (range != null) {
                exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
            }
            // A ranged reply gets status 206 and the inclusive width as its length: 5999 - 2000 +
            // 1 = 4000 for the resume, 6000 for a full reply.
            exchange.sendResponseHeaders(range != null ? 206 : 200, to - from + 1);
            OutputStream out = exchange.getResponseBody();
            try {
                // Only a movie request wider than 2000 bytes, made while the gate is still closed,
                // stalls. It flushes 2000 bytes so the client reports 2.0K, then waits up to 10 s;
                // later requests and the PNG are written whole.
                if (body == movie && to - from > 2000 && gate.getCount() > 0) {
                    out.write(body, from, 2000);
                    out.flush();
                    gate.await(10, TimeUnit.SECONDS);
                } else {
                    out.write(body, from, to - from + 1);
                }
                // Any exception from the write or the wait is ignored, so the handler still
                // reaches the firstDone check below.
                exchange.close();
            } catch (Exception ignored) {
            }
            // After the gate opens, a returning handler counts firstDone down; the test waits on
            // this before resuming, so the stalled response has ended first.
            if (gate.getCount() == 0) {
                firstDone.countDown();
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        Application app = RuntimeEnvironment.getApplication();
        // Creates the library's separate-process service inside the test process and registers its
        // binder, so the app's bindService call reaches it with no real second process.
        IBinder binder = Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get()
                .onBind(new Intent(app, FileDownloadService.SeparateProcessService.class));
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FileDownloadService.SeparateProcessService.class), binder);
        // With SYSTEM selected, the downloader row reads "System downloader", and a click on it
        // starts the platform's view-downloads action, as asserted below.
        DownloaderManager.setSelectedDownloader("SYSTEM");
        // Registers StatFs figures for the download directory, so a space query on that path has
        // an answer under Robolectric.
        ShadowStatFs.registerStats(MainConstants.downloadDir, 100000, 100000, 100000);

        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        // The menu opens a grid; item 2 of that grid leads to the download list page.
        activity.findViewById(R.id.controlbar_menu).performClick();
        idle();
        GridView grid = (GridView) activity.findViewById(R.id.e_);
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        idle();
        list = (RecyclerView) activity.findViewById(R.id.au);
        TextView downloaderRow = (TextView) activity.findViewById(R.id.as);
        assertEquals("Downloader: System downloader", downloaderRow.getText().toString());
        downloaderRow.performClick();
        assertEquals(android.app.DownloadManager.ACTION_VIEW_DOWNLOADS, shadowOf(app).getNextStartedActivity().getAction());

        // The PNG is 3 bytes, shown as "3B" in row 0. Once the movie starts it takes row 0, so the
        // newest download is on top and the PNG moves to row 1, which the later row(1) taps rely
        // on.
        DownloadEngine.getInstance().startDownload(base + "/pic.png", null, null, null);
        waitFor(() -> "3B".equals(status(0)));
        DownloadEngine.getInstance().startDownload(base + "/movie.mp4", null, null, null);
        // 2000 bytes show as 2.0K and 6000 bytes as 5.9K (6000 / 1024 ≈ 5.86), so this holds while
        // the first response is stalled.
        waitFor(() -> "movie.mp4".equals(row(0, R.id.d0)) && status(0).startsWith("2.0K/5.9K | "));
        // A click on row 0's cz view must leave the status ending in "| Paused" before the server
        // is released.
        row(0).findViewById(R.id.cz).performClick();
        waitFor(() -> status(0).endsWith("| Paused"));
        gate.countDown();
        // Waits for the stalled handler to return, so that the resumed Range request does not run
        // alongside it.
        assertTrue(firstDone.await(10, TimeUnit.SECONDS));
        Thread.sleep(300);
        // A second click on the same view resumes. The download is complete when the status is
        // "5.9K" alone and that view is GONE.
        row(0).findViewById(R.id.cz).performClick();
        waitFor(() -> "5.9K".equals(status(0)) && row(0).findViewById(R.id.cz).getVisibility() == View.GONE);
        File movieFile = new File(MainConstants.downloadDir, "movie.mp4");
        // A byte-for-byte match shows the resume appended from the correct offset.
        assertArrayEquals(movie, Files.readAllBytes(movieFile.toPath()));

        // Tapping a row shows a dialog of actions; "Open" on the video starts ACTION_VIEW on the
        // file's path.
        row(0).performClick();
        clickDialogItem("Open");
        Intent viewer = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals(movieFile.getPath(), viewer.getData().getPath());
        // "Open" on the PNG does not start a viewer intent. It starts a page intent naming
        // PhotoBrowserFragment, with the file path in the bundle under "file".
        row(1).performClick();
        clickDialogItem("Open");
        Intent photos = shadowOf(app).getNextStartedActivity();
        assertEquals("com.quarolix.photobrowser.PhotoBrowserFragment", photos.getStringExtra("KEY_SUB_PAGE"));
        File pic = new File(MainConstants.downloadDir, "pic.png");
        assertEquals(pic.getPath(), photos.getBundleExtra("KEY_BUNDLE").getString("file"));
        row(1).performClick();
        clickDialogItem("Copy link");
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(base + "/pic.png", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Delete must remove both the file on disk and its row.
        row(1).performClick();
        clickDialogItem("Delete");
        idle();
        assertFalse(pic.exists());
        assertFalse("pic.png".equals(row(1, R.id.d0)));

        // The action bar's right icon on this page pushes the download settings page.
        activity.findViewById(ViewIds.view_actionbar_ImageView_RightIcon).performClick();
        idle();
        assertTrue(activity.getPageStack().peek() instanceof DownloadSettingFragment);
    }

    /**
     * Unlike row(int, int), this assumes the holder exists; findViewHolderForAdapterPosition
     * returns null for a position that has not been laid out.
     */
    private View row(int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Returns an empty string when the holder is absent, so waitFor conditions evaluate to false
     * instead of throwing while the list is still filling.
     */
    private String row(int position, int id) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? "" : ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    private String status(int position) {
        return row(position, R.id.d1);
    }

    /**
     * Idles first so the dialog is shown, and again afterwards so that what the click posts has
     * run.
     */
    private static void clickDialogItem(String label) {
        idle();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label);
        idle();
    }

    /**
     * Depth-first search that clicks the first TextView whose text equals label. It returns
     * performClick's result, so a matching view with no click listener returns false and the
     * search goes on.
     */
    private static boolean click(View view, String label) {
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), label)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Advances the main looper's clock by 100 ms, running posted tasks and any delayed by up to
     * that much.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Polls up to 500 times with a 20 ms sleep and an idle each time, about 10 s of wall time. The
     * final assertion fails the test if the condition never held.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
