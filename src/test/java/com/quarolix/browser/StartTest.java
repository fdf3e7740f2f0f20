/*
 * Exercises the start path against a JDK HttpServer created per test. serve() answers every
 * request with the given config JSON, with BASE replaced by the server's address, or with PNG
 * bytes for paths ending in .png. It then runs one start, launcher then home, and waits for the
 * home screen's fetch to store black_list. Each test's own launch() therefore sees stored
 * parameters, which drive the launch ad, its skip text, the min_space_time gap and the black list.
 * freshProcess resets BlackListChecker's statics before each test; tearDown stops the server and
 * clears the URL property.
 */
package com.quarolix.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.pelmebex.app.ViewIds;
import com.pelmebex.frame.PageLauncher;
import com.quarolix.browser.nvbar.NvBarView;
import com.quarolix.download.list.DownloadListFragment;
import com.quarolix.settings.SettingsPanel;
import com.quarolix.support.BlackListChecker;
import com.sun.net.httpserver.HttpServer;
import com.umeng.onlineconfig.OnlineConfigAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.time.Duration;

/**
 * The app's start as a phone runs it: the manifest's application and launcher activity, the
 * launch ad from the online parameters, the home screen, and pages opened by intent.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Stays null in tests that never call serve; tearDown checks for that.
     */
    private HttpServer server;

    /** Each test stands for a fresh process: the black-list answer is kept per process. */
    @Before
    public void freshProcess() throws Exception {
        Field cached = BlackListChecker.class.getDeclaredField("cachedResult");
        cached.setAccessible(true);
        // Set to -1, the same value OnlineParamsRule resets it to, together with clearing
        // blackListInfo.
        cached.setInt(null, -1);
        Field info = BlackListChecker.class.getDeclaredField("blackListInfo");
        info.setAccessible(true);
        info.set(null, null);
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
        // Cleared even when serve never set it; clearing an unset property does nothing.
        System.clearProperty(OnlineConfigAgent.URL_PROPERTY);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the manifest's launcher activity, as the phone's launcher does. */
    private static LuancherActivity launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // LuancherActivity is built directly with the package manager's launch intent.
        LuancherActivity launcher = Robolectric.buildActivity(LuancherActivity.class, intent).setup().get();
        idle();
        return launcher;
    }

    private static HomeActivity startHome(Intent intent) {
        // Takes either the launcher's forwarded intent or a plain intent; pending main-looper
        // tasks are run before returning.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        idle();
        return home;
    }

    private static boolean shown(View root, Class<?> type) {
        // isShown requires the view and all its ancestors to be visible and attached to a window.
        if (type.isInstance(root) && root.isShown()) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shown(((ViewGroup) root).getChildAt(i), type)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void launcherWithoutAdGoesToTheHomeScreen() throws Exception {
        // No launch ad in the parameters: the splash SDK is asked, answers "no ad", and home follows.
        serve("{\"black_list\":{\"blackVersionInfos\":[]}}");
        LuancherActivity launcher = launch();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        // The launcher forwards to HomeActivity and finishes itself.
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());

        HomeActivity home = startHome(next);
        View decor = home.getWindow().getDecorView();
        assertTrue(shown(decor, NvBarView.class));
        // R.id.b0, R.id.b1 and R.id.fi must all be visible on the home screen.
        assertTrue(home.findViewById(R.id.b0).isShown());
        assertTrue(home.findViewById(R.id.b1).isShown());
        assertTrue(home.findViewById(R.id.fi).isShown());
        // The control bar is wired when the page is set up: Menu opens the menu panel.
        home.findViewById(R.id.controlbar_menu).performClick();
        idle();
        assertTrue(shown(decor, SettingsPanel.class));
    }

    /** Serves the online parameters (BASE standing for the server) and a one-pixel ad image. */
    private void serve(final String config) throws Exception {
        final byte[] png = android.util.Base64.decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==", 0);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The port is known right after create, so BASE can be filled in before start.
        final String base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", exchange -> {
            byte[] body = exchange.getRequestURI().getPath().endsWith(".png") ? png
                    : config.replace("BASE", base).getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty(OnlineConfigAgent.URL_PROPERTY, base + "/online_config.json");
        // First start: no parameters kept yet, so no ad; the home screen fetches them.
        startHome(shadowOf(launch()).getNextStartedActivity());
        Context app = RuntimeEnvironment.getApplication();
        // Polls up to 50 times at 100 ms, about 5 s, for the fetched black_list, with no
        // main-looper idle inside the loop.
        for (int i = 0; i < 50 && OnlineConfigAgent.getInstance().getConfigParams(app, "black_list").isEmpty(); i++) {
            Thread.sleep(100);
        }
        // Because of this first start, each test's later launch() is a second start that reads the
        // stored parameters.
        assertFalse(OnlineConfigAgent.getInstance().getConfigParams(app, "black_list").isEmpty());
    }

    /**
     * stay_time 3000 and min_space_time 4000 match the test's 3000 ms clock step and its 4100 ms
     * sleep.
     */
    private static final String LAUNCHER = "\"launcher\":{\"min_space_time\":4000,\"stay_time\":3000,"
            + "\"img_url\":\"BASE/ad.png\",\"ignore_str\":\"Skip 3s\",\"click_url\":\"http://127.0.0.1/offer\"}";

    @Test
    public void launchAdFromTheOnlineParameters() throws Exception {
        serve("{\"black_list\":{\"blackVersionInfos\":[]}," + LAUNCHER + "}");

        // The next start shows the ad with its skip text and goes home after the stay time.
        LuancherActivity launcher = launch();
        TextView skip = launcher.findViewById(R.id.r);
        assertEquals(View.VISIBLE, skip.getVisibility());
        assertEquals("Skip 3s", skip.getText().toString());
        ImageView image = (ImageView) ((ViewGroup) launcher.findViewById(R.id.p)).getChildAt(0);
        // The image loads off the main thread; each round idles so the posted result reaches the
        // view.
        for (int i = 0; i < 50 && image.getDrawable() == null; i++) {
            Thread.sleep(100);
            idle();
        }
        assertNotNull(image.getDrawable());
        // No forward yet: the ad is still within its stay time.
        assertNull(shadowOf(launcher).getNextStartedActivity());
        // Advances the paused looper's clock by exactly stay_time, when the forward is expected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(HomeActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());

        // Within min_space_time of the last ad: none, straight home.
        launcher = launch();
        assertNotNull(shadowOf(launcher).getNextStartedActivity());
        assertEquals(0, ((ViewGroup) launcher.findViewById(R.id.p)).getChildCount());

        // Later, a click on the ad opens the home screen on the click URL.
        Thread.sleep(4100);
        launcher = launch();
        // Clicking the ad container R.id.p forwards with ACTION_VIEW and click_url as the data.
        launcher.findViewById(R.id.p).performClick();
        Intent clicked = shadowOf(launcher).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), clicked.getComponent().getClassName());
        assertEquals(Intent.ACTION_VIEW, clicked.getAction());
        assertEquals("http://127.0.0.1/offer", clicked.getDataString());
    }

    @Test
    public void deviceOnTheOnlineBlackListGetsNoAd() throws Exception {
        // One black-list entry; with it the launcher forwards at once, adds no ad view and leaves
        // the skip text empty.
        serve("{\"black_list\":{\"blackVersionInfos\":[{\"version\":\"1.0\"}]}," + LAUNCHER + "}");

        LuancherActivity launcher = launch();
        assertNotNull(shadowOf(launcher).getNextStartedActivity());
        assertEquals(0, ((ViewGroup) launcher.findViewById(R.id.p)).getChildCount());
        assertEquals("", ((TextView) launcher.findViewById(R.id.r)).getText().toString());
    }

    @Test
    public void pageIntentOpensTheRegisteredPageOverHome() {
        Context app = RuntimeEnvironment.getApplication();
        // The download service the manifest declares answers the binding, as on a phone.
        Class<FileDownloadService.SeparateProcessService> service = FileDownloadService.SeparateProcessService.class;
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(new ComponentName(app, service),
                Robolectric.buildService(service).create().get().onBind(new Intent(app, service)));
        // A plain start with no data, so the home page is the only page on the stack.
        HomeActivity home = startHome(new Intent(app, HomeActivity.class));
        // Names DownloadListFragment as the page to open and is delivered to the running activity
        // through onNewIntent.
        Intent open = PageLauncher.createPageIntent(app, HomeActivity.class, DownloadListFragment.class, null);

        home.onNewIntent(open);
        // One second of looper time lets the page transition run out before the stack is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(home.getPageStack().peek() instanceof DownloadListFragment);
        TextView title = home.findViewById(ViewIds.view_actionbar_TextView_title);
        assertTrue(title.isShown());
        assertEquals("Downloads", title.getText().toString());

        // Back key pops it.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The same object as the activity's home fragment, not merely a page of the same class.
        assertSame(home.fragment, home.getPageStack().peek());
        assertTrue(shown(home.getWindow().getDecorView(), NvBarView.class));

        // So does the action bar's back button.
        home.onNewIntent(open);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        home.findViewById(ViewIds.view_actionbar_ImageView_back).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, home.getPageStack().size());

        // A name nobody registered opens nothing.
        Intent unknown = new Intent(open).putExtra("KEY_SUB_PAGE", "com.quarolix.NoSuchPage");
        home.onNewIntent(unknown);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, home.getPageStack().size());
    }
}
