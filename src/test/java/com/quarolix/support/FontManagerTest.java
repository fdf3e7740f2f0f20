/*
 * Walks through the menu to the display settings and checks the optimized-font switch. Turning it
 * off updates BrowserSettings at once. Turning it on asks to download the font from the URL in the
 * font_config parameter, and the download writes the served bytes to FONTS/default.ttf under
 * MainConstants.rootDir. A later off and on needs no new download. The downloader's
 * separate-process service is bound in-process so the download can run, and every step goes
 * through clicks, idle and the latest dialog or toast. row and fontSwitch rebuild views from the
 * current top page on each call, so they always show the latest state.
 */
package com.quarolix.support;

import static com.quarolix.browser.OnlineParamsRule.find;
import static com.quarolix.browser.OnlineParamsRule.findText;
import static com.quarolix.browser.OnlineParamsRule.idle;
import static com.quarolix.browser.OnlineParamsRule.settle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.pelmebex.app.ViewIds;
import com.quarolix.browser.HomeActivity;
import com.quarolix.browser.MainConstants;
import com.quarolix.browser.OnlineParamsRule;
import com.quarolix.browser.R;
import com.quarolix.settings.BrowserSettings;
import com.z28j.mango.util.ConfigStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/**
 * The optimized font: switched on in the display settings it is downloaded from font_config's URL,
 * then kept on; the switch turns it off and on.
 */
@RunWith(RobolectricTestRunner.class)
public class FontManagerTest {

    /**
     * Serves the online parameters and the font file over HTTP.
     */
    @Rule
    public OnlineParamsRule online = new OnlineParamsRule();

    /**
     * Set before row or fontSwitch is first called; both read its top page.
     */
    HomeActivity activity;

    /** The row of the top page's list that shows the text, bound as the list binds it. */
    View row(String text) {
        // Takes the first ListView under the top page and builds each row fresh from the adapter,
        // with no convert view; if no row shows the text, an AssertionError is thrown.
        ListView list = find(activity.getPageStack().peek().getView(), ListView.class);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View v = adapter.getView(i, null, list);
            if (findText(v, text) != null) {
                return v;
            }
        }
        throw new AssertionError("no row " + text);
    }

    CompoundButton fontSwitch() {
        // The switch is the first CompoundButton in the row labelled with R.string.dk.
        return find(row(activity.getString(R.string.dk)), CompoundButton.class);
    }

    static String message(Dialog dialog) {
        // Reads the content text of a dialog built on the shared alert layout.
        return ((TextView) dialog.findViewById(ViewIds.dialog_alert_TextView_content)).getText().toString();
    }

    @Test
    public void downloadsTheFontAndTheSettingTurnsItOnAndOff() throws Exception {
        byte[] font = "font bytes".getBytes();
        online.files.put("/font.ttf", font);
        // The font URL in font_config points at the bytes just put into the rule's files map, so
        // the written file can be compared byte for byte.
        online.serve("webapp_version", "3", "font_config", "{'downloadUrl':'" + online.url("/font.ttf") + "'}");
        Application app = RuntimeEnvironment.getApplication();
        // Creates the downloader's service and registers its binder for that component, so that a
        // bindService call from the app receives this binder.
        IBinder binder = Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get()
                .onBind(new Intent(app, FileDownloadService.SeparateProcessService.class));
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FileDownloadService.SeparateProcessService.class), binder);
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Waits until the online agent has stored font_config.
        settle(() -> !ConfigStore.getString("font_config").isEmpty());

        // menu, settings, display: the optimized font is on by default, without its file yet
        activity.findViewById(R.id.controlbar_menu).performClick();
        idle();
        ((GridView) activity.findViewById(R.id.e_)).performItemClick(null, 6, 6);
        idle();
        row(activity.getString(R.string.aw)).performClick();
        idle();
        // The switch is checked even though no font file exists yet.
        assertTrue(fontSwitch().isChecked());
        fontSwitch().performClick();
        idle();
        assertFalse(BrowserSettings.isOptimizeFont());
        // Presses the left button of the dialog raised by turning the font off, before the next
        // click.
        ShadowDialog.getLatestDialog().findViewById(ViewIds.dialog_alert_Button_left).performClick();
        // on: it asks to download the font
        fontSwitch().performClick();
        idle();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.bw), message(ask));
        // The left button of the ask dialog starts the download, and a toast with R.string.bc
        // follows at once.
        ask.findViewById(ViewIds.dialog_alert_Button_left).performClick();
        idle();
        assertEquals(activity.getString(R.string.bc), ShadowToast.getTextOfLatestToast());
        // the downloader hands its news to the main thread at short intervals
        for (int i = 0; i < 250 && ShadowDialog.getLatestDialog() == ask; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // When the download is done, a toast with R.string.b0 and a dialog with R.string.by are
        // shown.
        assertEquals(activity.getString(R.string.b0), ShadowToast.getTextOfLatestToast());
        assertEquals(activity.getString(R.string.by), message(ShadowDialog.getLatestDialog()));
        File file = new File(MainConstants.rootDir + "/FONTS/default.ttf");
        assertArrayEquals(font, Files.readAllBytes(file.toPath()));
        assertTrue(BrowserSettings.isOptimizeFont());
        assertTrue(fontSwitch().isChecked());
        ShadowDialog.getLatestDialog().findViewById(ViewIds.dialog_alert_Button_left).performClick();

        // off, and on again without a new download
        fontSwitch().performClick();
        idle();
        assertFalse(BrowserSettings.isOptimizeFont());
        // With the file already present, turning it on shows the R.string.by dialog straight away
        // instead of the ask dialog.
        fontSwitch().performClick();
        idle();
        assertTrue(BrowserSettings.isOptimizeFont());
        assertEquals(activity.getString(R.string.by), message(ShadowDialog.getLatestDialog()));
    }
}
