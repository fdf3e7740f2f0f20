/*
 * Drives UpgradeManager.checkUpgrade with a series of upgrade_config strings written straight into
 * shared preferences, and asserts after each whether a dialog appeared and what it offers. One
 * test walks the whole policy matrix, so its steps share state. Each step uses its own checkid,
 * and earlier answers, such as a declined once-only offer or a ticked refusal, must still hold
 * when that checkid returns. At the end it accepts an offer, runs UpgradeService by hand, waits
 * for the file and the notification, and checks the install intent.
 */
package com.pelmebex.upgrade;

import static com.quarolix.browser.OnlineParamsRule.idle;
import static com.quarolix.browser.OnlineParamsRule.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.pelmebex.app.StringIds;
import com.pelmebex.app.ViewIds;
import com.quarolix.browser.HomeActivity;
import com.quarolix.browser.OnlineParamsRule;
import com.z28j.mango.util.ConfigStore;
import com.z28j.mango.util.Md5Util;
import com.z28j.mango.view.SmoothCheckBox;
import com.z28j.mango.view.dialog.CheckMessageDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The upgrade offer from the online parameter upgrade_config, and its download.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {

    @Rule
    public OnlineParamsRule online = new OnlineParamsRule();

    /**
     * Its MD5 is written into the offer, so a downloaded copy of these bytes passes the check.
     */
    final byte[] apk = "PK new version".getBytes();
    HomeActivity activity;

    /** Keeps this upgrade_config, as a new fetch would, and checks; the dialog shown, if any. */
    Dialog check(String config, boolean byUser) throws Exception {
        // Single quotes become double quotes, so the configs below can be written as JSON inside
        // Java strings without escapes.
        activity.getSharedPreferences("umeng_onlineconfig", Context.MODE_PRIVATE).edit()
                .putString("upgrade_config", config.replace('\'', '"')).commit();
        // Clears UpgradeManager's config field, so this check cannot reuse the config from the
        // previous one.
        OnlineParamsRule.set(UpgradeManager.class, "config", null);
        Dialog before = ShadowDialog.getLatestDialog();
        UpgradeManager.checkUpgrade(byUser);
        idle();
        Dialog shown = ShadowDialog.getLatestDialog();
        // Comparing with the latest dialog from before the check tells a new dialog from an old
        // one still on record; null means none appeared.
        return shown == before ? null : shown;
    }

    static Button button(Dialog dialog, boolean right) {
        // The two dialog kinds use different button ids; the right button accepts, and the left
        // one declines or, when forced, quits.
        return dialog.findViewById(dialog instanceof CheckMessageDialog
                ? (right ? ViewIds.dialog_check_alert_Button_right : ViewIds.dialog_check_alert_Button_left)
                : (right ? ViewIds.dialog_alert_Button_right : ViewIds.dialog_alert_Button_left));
    }

    @Test
    public void offersByPolicyDownloadsChecksAndInstalls() throws Exception {
        online.files.put("/u.apk", apk);
        online.serve("webapp_version", "3");
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Waits until the served webapp_version is stored, so the activity's startup fetch has
        // finished before configs are set by hand.
        settle(() -> "3".equals(ConfigStore.getString("webapp_version")));
        Application app = activity.getApplication();
        // The template's CHECK, POPUP and LISTS are replaced at each step with the checkid, the
        // popup policy and extra list keys; the md5 entry is the payload's own.
        String offer = "{'new_version':2,'new_version_name':'2.0','checkid':CHECK,'popup':'POPUP','title':'Upgrade',"
                + "'content':'Faster','apkurl':'" + online.url("/u.apk") + "','md5':[{'md5':'" + Md5Util.getMd5(new String(apk))
                + "'}]LISTS}";

        // nothing newer: the user is told so
        assertNull(check("{'new_version':1,'apkurl':'http://127.0.0.1:1/u.apk'}", true));
        // With byUser true and no newer version, no dialog is shown, only this toast.
        assertEquals(activity.getString(StringIds.CheckUpgradeTipsNewest), ShadowToast.getTextOfLatestToast());
        // never / once
        assertNull(check(offer.replace("CHECK", "1").replace("POPUP", "0").replace("LISTS", ""), false));
        // Policy 1 shows the offer once for this checkid, and its content names the version name.
        Dialog once = check(offer.replace("CHECK", "2").replace("POPUP", "1").replace("LISTS", ""), false);
        assertTrue(((TextView) once.findViewById(ViewIds.dialog_alert_TextView_content)).getText().toString()
                .contains("2.0"));
        // Declining still counts as shown, so the same checkid 2 offers nothing on the next check.
        button(once, false).performClick();
        assertNull(check(offer.replace("CHECK", "2").replace("POPUP", "1").replace("LISTS", ""), false));
        // until refused: "don't ask again"
        Dialog refusable = check(offer.replace("CHECK", "3").replace("POPUP", "n-1").replace("LISTS", ""), false);
        ((SmoothCheckBox) refusable.findViewById(ViewIds.dialog_check_alert_CheckBox_check)).setChecked(true);
        // Ticking the box and then declining refuses checkid 3 for good under policy n-1, as the
        // repeated check asserts.
        button(refusable, false).performClick();
        assertNull(check(offer.replace("CHECK", "3").replace("POPUP", "n-1").replace("LISTS", ""), false));
        // forced: by policy, or by the closure version though already shown once
        assertEquals(activity.getString(StringIds.Quit), button(check(offer.replace("CHECK", "4")
                .replace("POPUP", "n-x").replace("LISTS", ""), false), false).getText().toString());
        // Checkid 2 was already shown once, yet closure_version 1 shows it again as a forced
        // offer, like policy n-x above; the left button of a forced offer reads Quit.
        assertEquals(activity.getString(StringIds.Quit), button(check(offer.replace("CHECK", "2")
                .replace("POPUP", "1").replace("LISTS", ",'closure_version':1"), false), false).getText().toString());
        // channel lists: the manifest's channel
        assertNull(check(offer.replace("CHECK", "5").replace("POPUP", "n").replace("LISTS", ",'whitelist':['other']"), false));
        // Neither a whitelist without the app's channel nor a blacklist with it lets checkid 5
        // show. The next step shows the same checkid, so these filtered checks did not use it up.
        assertNull(check(offer.replace("CHECK", "5").replace("POPUP", "n").replace("LISTS", ",'blacklist':['official']"), false));

        // accepted: the service downloads with a progress notification, checks the MD5, installs
        Dialog dialog = check(offer.replace("CHECK", "5").replace("POPUP", "n").replace("LISTS", ",'whitelist':['official']"), false);
        // Accepting with the right button is what leads to the service start checked below.
        button(dialog, true).performClick();
        idle();
        // A second dialog is accepted only if one opened, so the test passes on either kind of
        // network.
        if (ShadowDialog.getLatestDialog() != dialog) {
            button(ShadowDialog.getLatestDialog(), true).performClick(); // on a mobile network: download anyway
        }
        // Robolectric records a started service without running it, so the test builds the service
        // from this intent and calls onStartCommand itself.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(UpgradeService.class.getName(), start.getComponent().getClassName());
        UpgradeService service = Robolectric.buildService(UpgradeService.class, start).create().get();
        service.onStartCommand(start, 0, 1);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        File file = UpgradeManager.getApkFile(Md5Util.getMd5(new String(apk)));
        // Polls at most 250 times at 20 ms, about 5 s, stopping as soon as the file reaches the
        // payload's length.
        for (int i = 0; i < 250 && file.length() != apk.length; i++) {
            Thread.sleep(20); // the main looper waits: the notification is still up
        }
        assertEquals(1, shadowOf(notifications).size());
        Notification progress = shadowOf(notifications).getAllNotifications().get(0);
        // At that moment the single notification must show a progress of 100.
        assertEquals(100, progress.extras.getInt(Notification.EXTRA_PROGRESS));
        // The looper then runs until the notification is gone; by then the install activity must
        // have been started for the downloaded file.
        settle(() -> shadowOf(notifications).size() == 0);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(file.getPath(), install.getData().getPath());

        // downloaded already: offered at once
        Dialog again = check(offer.replace("CHECK", "6").replace("POPUP", "n").replace("LISTS", ""), true);
        // The file for this MD5 is already on disk, so the accept button must come to read
        // InstallNow; settle waits for that label.
        Button install2 = button(again, true);
        settle(() -> activity.getString(StringIds.InstallNow).contentEquals(install2.getText()));
        install2.performClick();
        assertEquals(file.getPath(), shadowOf(app).getNextStartedActivity().getData().getPath());
        // Installing the kept file starts no download service.
        assertSame(null, shadowOf(app).getNextStartedService());
    }
}
