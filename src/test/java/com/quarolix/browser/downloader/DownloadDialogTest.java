/*
 * Robolectric test of the download prompt that a page's WebView raises, and of the two download
 * paths it leads to. A local HttpServer serves a file whose name and length are in its headers.
 * The test fires the WebView's DownloadListener, reads the dialog's fields and confirms. The first
 * download runs through FileDownloader, whose service is created in this process and bound by
 * hand. The second selects the SYSTEM downloader and checks that the request reached Android's
 * DownloadManager.
 */
package com.quarolix.browser.downloader;

import static com.quarolix.browser.OnlineParamsRule.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.quarolix.browser.HomeActivity;
import com.quarolix.browser.MainConstants;
import com.quarolix.browser.R;
import com.quarolix.browser.webview.TabWebView;
import com.quarolix.support.DownloaderManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DownloadDialogTest {
    /**
     * Listens on a free local port and is stopped after each test.
     */
    private HttpServer server;

    @After
    public void stopServer() {
        server.stop(0);
        // The selected downloader is process-wide and this test changes it, so it is restored for
        // later tests.
        DownloaderManager.setSelectedDownloader("DEFAULT");
    }

    /**
     * Returns the first TabWebView in a depth-first walk, or null. It matches TabWebView only, not
     * any WebView.
     */
    static WebView findWebView(View view) {
        if (view instanceof TabWebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void pageDownloadShowsProbedFileAndDownloadSavesIt() throws Exception {
        // Each byte holds i cast to a byte, so a shifted or truncated copy fails the final
        // comparison.
        final byte[] body = new byte[3000];
        for (int i = 0; i < body.length; i++) {
            body[i] = (byte) i;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/get", exchange -> {
            exchange.getResponseHeaders().add("Content-Disposition", "attachment; filename=\"report.zip\"");
            exchange.getResponseHeaders().add("Content-Type", "application/zip");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/get?id=7";
        Application app = RuntimeEnvironment.getApplication();
        // Creates the separate-process service here and registers its binder, so a bindService
        // call for that component gets this binder and the download runs inside the test.
        IBinder binder = Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get()
                .onBind(new Intent(app, FileDownloadService.SeparateProcessService.class));
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FileDownloadService.SeparateProcessService.class), binder);

        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1:" + server.getAddress().getPort() + "/page"))).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView webView = findWebView(activity.getWindow().getDecorView());
        // No disposition and a length of -1 are passed, so the name and size the dialog shows must
        // come from probing url.
        shadowOf(webView).getDownloadListener().onDownloadStart(url, "UA", null, "application/zip", -1);
        shadowOf(Looper.getMainLooper()).idle();
        final Dialog dialog = ShadowDialog.getLatestDialog();
        // The probe is asynchronous. "2.9K" matches 3000 / 1024 ≈ 2.93 shown to one decimal.
        settle(() -> "2.9K".equals(((TextView) dialog.findViewById(R.id.cx)).getText().toString()));
        assertEquals("report.zip", ((TextView) dialog.findViewById(R.id.cw)).getText().toString());
        ImageView icon = (ImageView) dialog.findViewById(R.id.cv);
        // The icon is compared by the drawable resource it was created from.
        assertEquals(R.drawable.bm, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // Clicking R.id.cu saves into MainConstants.downloadDir under the probed name. The test
        // settles until the file reaches 3000 bytes, then compares contents.
        dialog.findViewById(R.id.cu).performClick();
        final File saved = new File(MainConstants.downloadDir, "report.zip");
        settle(() -> saved.length() == body.length);
        assertTrue(java.util.Arrays.equals(body, Files.readAllBytes(saved.toPath())));

        DownloaderManager.setSelectedDownloader("SYSTEM");
        // This time the disposition is passed in, and the dialog must take the name notes.txt from
        // it.
        shadowOf(webView).getDownloadListener().onDownloadStart(url, "UA",
                "attachment; filename=\"notes.txt\"", "text/plain", 3000);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog second = ShadowDialog.getLatestDialog();
        assertEquals("notes.txt", ((TextView) second.findViewById(R.id.cw)).getText().toString());
        second.findViewById(R.id.cu).performClick();
        android.app.DownloadManager system = (android.app.DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // The SYSTEM path enqueues with Android's DownloadManager, so the first queued row must
        // carry url and the dialog's name as its title.
        android.database.Cursor cursor = system.query(new android.app.DownloadManager.Query());
        assertTrue(cursor.moveToFirst());
        assertEquals(url, cursor.getString(cursor.getColumnIndex(android.app.DownloadManager.COLUMN_URI)));
        assertEquals("notes.txt", cursor.getString(cursor.getColumnIndex(android.app.DownloadManager.COLUMN_TITLE)));
    }
}
