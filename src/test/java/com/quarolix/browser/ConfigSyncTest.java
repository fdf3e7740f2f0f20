/*
 * Drives HomeActivity under Robolectric's paused main looper in two halves. First the parameters
 * URL is cleared so the fetch fails, and the clock is stepped to the 12 s boundary. Then
 * parameters are served from the rule's local server and a new fetch is started by hand. The order
 * of checks matters: the timeout dialog is grabbed, clicked and dismissed before the second fetch,
 * so settle can wait for a different latest dialog, which is the upgrade popup.
 */
package com.quarolix.browser;

import static com.quarolix.browser.OnlineParamsRule.find;
import static com.quarolix.browser.OnlineParamsRule.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.pelmebex.app.ViewIds;
import com.quarolix.browser.bulugridview.DragGridView;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.z28j.mango.view.dialog.AlertDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The online parameters at start: without them after 12 s a dialog offers the app's details
 * screen; when they arrive the home page reloads and the upgrade check runs.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigSyncTest {

    /**
     * Before each test the rule starts the local server and sets the parameters URL; this test
     * clears that property itself so the first fetch fails.
     */
    @Rule
    public OnlineParamsRule online = new OnlineParamsRule();

    /**
     * Reads the body text of an AlertDialog through the shared content id; a dialog without that
     * view gives a NullPointerException.
     */
    static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(ViewIds.dialog_alert_TextView_content)).getText().toString();
    }

    @Test
    public void timeoutOffersAppDetailsAndArrivalReloadsHomeAndChecksUpgrade() throws Exception {
        // nothing arrives: the fetch fails
        System.clearProperty(OnlineConfigAgent.URL_PROPERTY);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Eleven seconds and then one more: the dialog must be absent just before 12 s and present
        // at it, which pins the timeout to that boundary.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(null, ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AlertDialog timeout = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(timeout.isShowing());
        assertTrue(message(timeout).contains("oc.umeng.com"));
        // The right-hand button is the one that opens the app details screen, checked through the
        // activity's next started intent.
        timeout.findViewById(ViewIds.dialog_alert_Button_right).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals(Uri.parse("package:" + activity.getPackageName()), details.getData());
        timeout.dismiss();

        // then they arrive
        online.serve("webapp_version", "3", "default_home_webapps",
                "[{'id':'a','name':'Alpha','url':'http://127.0.0.1:1/a','category':'news'}]",
                "upgrade_config", "{'new_version':2,'new_version_name':'2.0','popup':'1','checkid':1,"
                        + "'apkurl':'http://127.0.0.1:1/u.apk','title':'Upgrade','content':'Faster'}");
        // Any path works here, because the rule's handler answers every path not in its files map
        // with the served parameters.
        System.setProperty(OnlineConfigAgent.URL_PROPERTY, online.url("/online_config.json"));
        OnlineConfigAgent.getInstance().updateOnlineConfig(activity);
        // Waits until a dialog other than the timeout one is the latest; that is the upgrade
        // popup, built from upgrade_config with popup '1'.
        settle(() -> ShadowDialog.getLatestDialog() != timeout);
        assertTrue(shadowOf(activity.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "ACTION_ONLINE_CONFIG_CHANGE".equals(i.getAction())));
        AlertDialog upgrade = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(message(upgrade).contains("Faster"));
        DragGridView grid = find(activity.getWindow().getDecorView(), DragGridView.class);
        // The grid fills on its own thread; one cell is expected, from the one-element
        // default_home_webapps list.
        settle(() -> grid.getViewPool().size() == 1);
        assertEquals("Alpha", find(grid.getViewPool().get(0), TextView.class).getText().toString());
        // Dismissed before the parameters arrived, and not shown again by their arrival.
        assertFalse(timeout.isShowing());
    }
}
