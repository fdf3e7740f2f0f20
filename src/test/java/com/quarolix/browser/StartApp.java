/*
 * A runner rather than a check. It serves stubs/online_config.json, starts the launch intent's
 * activity, follows the intent that activity starts to the home activity, and optionally sends a
 * VIEW intent, calling show after each step. show lays out the decor if needed, draws it into a
 * bitmap, saves a PNG numbered by the screens counter, and prints the visible view tree and each
 * WebView's last requested URL. The waits are fixed sleeps with main-looper idles, so a slow
 * screen fails nothing; it just captures what is there.
 */
package com.quarolix.browser;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Starts the app as a phone starts it (README, "Start"):
 * mvn -B test -Dtest=StartApp [-Dstart.url=https://...]
 * It serves stubs/online_config.json on 127.0.0.1, starts the manifest's application and launcher
 * activity, goes on to the home screen, opens start.url if given, and for each screen it reaches
 * writes target/screens/N-name.png and prints the visible views and texts. Surefire leaves it out
 * of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    /**
     * Incremented before use, so the first screen is 1.
     */
    private int screens;

    @Test
    public void start() throws Exception {
        // A relative path, so the run must start in the project directory.
        byte[] config = Files.readAllBytes(new File("stubs/online_config.json").toPath());
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/online_config.json", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, config.length);
            exchange.getResponseBody().write(config);
            exchange.close();
        });
        server.start();
        // Set before any activity starts, so the app's first fetch goes to the local server.
        System.setProperty("umeng.onlineconfig.url",
                "http://127.0.0.1:" + server.getAddress().getPort() + "/online_config.json");
        try {
            Context app = org.robolectric.RuntimeEnvironment.getApplication();
            System.out.println("Application: " + app.getClass().getName());
            // The same intent a phone's launcher builds from the manifest's launcher entry.
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity launcher = start(launch);
            show("launcher", launcher);

            // Robolectric records an activity start without running it; the recorded intent is
            // turned into a controller below.
            Intent next = shadowOf(launcher).getNextStartedActivity();
            if (next == null) {
                // The launch ad stays for its stay time before going home.
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
                next = shadowOf(launcher).getNextStartedActivity();
            }
            System.out.println("Launcher started: " + next);
            // The controller is built from the intent's component by class name, so any target
            // activity works.
            ActivityController<? extends Activity> home = controller(next);
            home.setup();
            settle();
            // The online config fetch and the home grid's loads run on threads of their own.
            for (int i = 0; i < 20; i++) {
                Thread.sleep(150);
                settle();
            }
            show("home", home.get());

            String url = System.getProperty("start.url");
            if (url != null && url.length() > 0) {
                Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // Addressed to the home activity's component, then delivered to the running
                // instance through newIntent.
                view.setComponent(next.getComponent());
                home.newIntent(view);
                for (int i = 0; i < 10; i++) {
                    Thread.sleep(100);
                    settle();
                }
                show("url", home.get());
            }
        } finally {
            server.stop(0);
            // In finally, so the server stops and the property is cleared even when a step throws.
            System.clearProperty("umeng.onlineconfig.url");
        }
    }

    @SuppressWarnings("unchecked")
    private ActivityController<? extends Activity> controller(Intent intent) throws Exception {
        ComponentName c = intent.getComponent();
        // The class is loaded by the component's name; the unchecked cast holds for activity
        // components.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(c.getClassName());
        return Robolectric.buildActivity(cls, intent);
    }

    private Activity start(Intent intent) throws Exception {
        Activity a = controller(intent).setup().get();
        settle();
        return a;
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void show(String name, Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // A width of 0 means no layout pass has run, so the decor is measured and laid out at
        // display size: 360x640 dp at xhdpi from the Config qualifiers, which is 720x1280 px.
        if (decor.getWidth() == 0) {
            int w = activity.getResources().getDisplayMetrics().widthPixels;
            int h = activity.getResources().getDisplayMetrics().heightPixels;
            decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, w, h);
        }
        // Views draw their animations at the window's frame time, which no frame has set here.
        ReflectionHelpers.setField(ReflectionHelpers.getField(decor, "mAttachInfo"), "mDrawingTime",
                SystemClock.uptimeMillis());
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // NATIVE graphics mode makes this draw real pixels into the bitmap.
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // For example target/screens/1-launcher.png, then 2-home.png and 3-url.png.
        File file = new File(dir, (++screens) + "-" + name + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println();
        System.out.println("== Screen " + screens + ": " + activity.getClass().getSimpleName()
                + " (" + file + ", " + decor.getWidth() + "x" + decor.getHeight() + ")");
        print(decor, 0);
        printWebViews(decor);
    }

    private static void printWebViews(View view) {
        if (view instanceof WebView) {
            // The shadow records what was requested; Robolectric's WebView renders no page.
            System.out.println("WebView asked to load: " + shadowOf((WebView) view).getLastLoadedUrl());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printWebViews(group.getChildAt(i));
            }
        }
    }

    private static void print(View view, int depth) {
        // Hidden or zero-sized views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE || view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            line.append("  ");
        }
        line.append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                // An id with no resource entry throws, and the name is then left off the line.
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Exception ignored) {
            }
        }
        // Text wins; the hint is printed only when the text is empty.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        } else if (view instanceof TextView && ((TextView) view).getHint() != null) {
            line.append(" hint \"").append(((TextView) view).getHint()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), depth + 1);
            }
        }
    }
}
