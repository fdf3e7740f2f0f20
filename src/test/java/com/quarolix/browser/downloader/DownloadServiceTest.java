/*
 * Robolectric test of DownloadService saving an image album and reporting it. A local HttpServer
 * answers every path with the same small PNG. A START_DOWNLOAD_ALBUM intent carrying an album name
 * and a URL list starts the service, and the test polls the posted notifications until the last
 * one reports completion. It then checks the saved file names and the notification text. Finally
 * it follows the notification's content intent into HomeActivity to see the album folder listed.
 */
package com.quarolix.browser.downloader;

import static com.quarolix.browser.OnlineParamsRule.settle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quarolix.browser.HomeActivity;
import com.quarolix.browser.MainConstants;
import com.quarolix.browser.R;
import com.quarolix.filelist.FileListFragment;
import com.quarolix.settings.BrowserSettings;
import com.sun.net.httpserver.HttpServer;
import com.z28j.mango.slidelistview.SweetSlideListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
    private HttpServer server;

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void downloadsAlbumIntoImagesAndNotifies() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4x4 RGB PNG gives every path a real image body.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        final byte[] body = png.toByteArray();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        BrowserSettings.setProtectImages(false);

        Intent start = new Intent(RuntimeEnvironment.getApplication(), DownloadService.class)
                .setAction("START_DOWNLOAD_ALBUM")
                .putExtra("ALBUM_NAME", "trip")
                .putExtra("ALBUM_DATA", new String[]{base + "/a.png", base + "/b.png"});
        // create then startCommand runs onCreate and then onStartCommand with the intent. The
        // downloads finish in the background, hence the polling below.
        Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
        File album = new File(MainConstants.imagesDir, "trip");
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // title returns "" until a notification exists, so the check fails quietly until then
        // instead of throwing.
        settle(() -> title(shadowOf(manager).getAllNotifications()).startsWith("Download complete"));
        String[] saved = album.list();
        Arrays.sort(saved);
        // Files are named by their index in ALBUM_DATA with a .jpg ending even though the bodies
        // are PNG. The order from list is not fixed, hence the sort.
        assertEquals("[0.jpg, 1.jpg]", Arrays.toString(saved));
        Notification done = last(shadowOf(manager).getAllNotifications());
        assertEquals("Download complete 《trip》", done.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Total : 2 images", done.extras.getString(Notification.EXTRA_TEXT));

        // The saved intent is the one wrapped by the notification's PendingIntent. Launched, it
        // must open FileListFragment with a single row named trip.
        Intent tap = shadowOf(done.contentIntent).getSavedIntent();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, tap).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        settle(() -> activity.getPageStack().peek() instanceof FileListFragment
                && rows(activity).getCount() == 1);
        assertEquals("trip", ((TextView) rows(activity).getChildAt(0).findViewById(R.id.file_name)).getText().toString());
    }

    private static ListView rows(HomeActivity activity) {
        return find(activity.getPageStack().peek().getView()).getRealListView();
    }

    /**
     * Returns the first SweetSlideListView in depth-first order, or null. The loop condition also
     * acts as the ViewGroup check.
     */
    static SweetSlideListView find(View view) {
        if (view instanceof SweetSlideListView) {
            return (SweetSlideListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            SweetSlideListView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The most recent notification; the list must not be empty.
     */
    private static Notification last(List<Notification> all) {
        return all.get(all.size() - 1);
    }

    /**
     * String.valueOf turns a missing title into "null" rather than failing.
     */
    private static String title(List<Notification> all) {
        return all.isEmpty() ? "" : String.valueOf(last(all).extras.getString(Notification.EXTRA_TITLE));
    }
}
