/*
 * Runs OnlineConfigAgent against a local HTTP server named through its URL system property. A
 * fetched parameters object must land in ConfigStore as strings. After the server stops, a second
 * fetch must report null to the listener while the stored values stay. The listener's latch is
 * replaced between fetches so each await waits for its own callback. The finally block removes the
 * listener, the property and the server so later tests see none of them.
 */
package com.z28j.mango.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.umeng.onlineconfig.UmengOnlineConfigureListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfigStoreTest {

    /**
     * launcher's value is itself JSON text held as a string, which ConfigStore must return
     * unchanged as {"stay_time":3000}.
     */
    static final String PARAMS = "{\"webapp_version\":\"3\",\"launcher\":\"{\\\"stay_time\\\":3000}\"}";

    static class Listener implements UmengOnlineConfigureListener {
        final List<JSONObject> heard = new ArrayList<JSONObject>();
        /**
         * Not final: the test replaces it before the second fetch.
         */
        CountDownLatch latch = new CountDownLatch(1);

        @Override
        public void onDataReceived(JSONObject data) {
            heard.add(data);
            latch.countDown();
        }
    }

    @Test
    public void fetchStoresParametersAndFailureKeepsThem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityHolder.init(app);
        // Port 0 lets the system pick a free port, read back below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/online_config.json", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws java.io.IOException {
                byte[] body = PARAMS.getBytes("UTF-8");
                // The declared length is the exact byte count of the UTF-8 body.
                ex.sendResponseHeaders(200, body.length);
                OutputStream out = ex.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        int port = server.getAddress().getPort();
        System.setProperty(OnlineConfigAgent.URL_PROPERTY, "http://127.0.0.1:" + port + "/online_config.json");
        Listener listener = new Listener();
        OnlineConfigAgent.getInstance().setOnlineConfigListener(listener);
        try {
            OnlineConfigAgent.getInstance().updateOnlineConfig(app);
            assertTrue(listener.latch.await(5, TimeUnit.SECONDS));
            assertNotNull(listener.heard.get(0));
            assertEquals("3", ConfigStore.getString("webapp_version"));
            assertEquals("{\"stay_time\":3000}", ConfigStore.getString("launcher"));

            // Stopping the server makes the next fetch fail.
            server.stop(0);
            listener.latch = new CountDownLatch(1);
            OnlineConfigAgent.getInstance().updateOnlineConfig(app);
            assertTrue(listener.latch.await(15, TimeUnit.SECONDS));
            // The failure reaches the listener as null, and the value from the first fetch is
            // still read back.
            assertNull(listener.heard.get(1));
            assertEquals("3", ConfigStore.getString("webapp_version"));
        } finally {
            OnlineConfigAgent.getInstance().removeOnlineConfigListener();
            System.clearProperty(OnlineConfigAgent.URL_PROPERTY);
            // Also stopped here so a failed assertion does not leave the server running.
            server.stop(0);
        }
    }
}
