/*
 * Drives BrowserChromeClient.onJsConfirm under Robolectric and checks the dialog it shows through
 * its views, its buttons and its key handling. Each confirm call makes a new JsResult whose
 * callback appends "ok" or "cancel" to answers. That one list therefore records, in order, which
 * answers reached the page across the three dialogs of the test.
 */
package com.z28j.mango.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.widget.TextView;

import com.pelmebex.app.ViewIds;
import com.quarolix.browser.webview.BrowserChromeClient;
import com.z28j.mango.dialog.DismissCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * A page's JS confirm() shows the app's AlertDialog: title, message, OK and Cancel, Back off.
 */
@RunWith(RobolectricTestRunner.class)
public class AlertDialogTest {

    /**
     * Shared by every dialog in a test, so the expected strings at the end count each answer given
     * so far.
     */
    private final List<String> answers = new ArrayList<String>();
    /**
     * Replaced on each confirm call, so wasCancelled always checks the newest dialog's result.
     */
    private JsResult lastResult;

    private AlertDialog confirm(BrowserChromeClient client) {
        lastResult = new JsResult(r -> answers.add(r.getResult() ? "ok" : "cancel"));
        // The assertion requires onJsConfirm to return true, which means the client shows its own
        // dialog instead of the WebView's default one.
        assertTrue(client.onJsConfirm(null, "http://example.com/form", "Leave this page?", lastResult));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void press(AlertDialog dialog, int keyCode) {
        // Both halves are sent because an Android Dialog acts on Back at key-up, after it has
        // tracked the key-down.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    @Test
    public void buttonsRunTheirListenerAndCloseWhileBackLeavesItOpen() {
        Robolectric.buildActivity(Activity.class).setup();
        BrowserChromeClient client = new BrowserChromeClient(null);

        AlertDialog dialog = confirm(client);
        assertTrue(dialog.isShowing());
        TextView title = dialog.findViewById(ViewIds.dialog_alert_TextView_title);
        TextView message = dialog.findViewById(ViewIds.dialog_alert_TextView_content);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertFalse(title.getText().toString().isEmpty());
        assertEquals("Leave this page?", message.getText().toString());

        // Back stays off unless setBackCancelable(true) is called, so this press must change
        // nothing: the dialog stays open and the result stays unanswered.
        press(dialog, KeyEvent.KEYCODE_BACK);
        assertTrue(dialog.isShowing());
        assertTrue(answers.isEmpty());
        assertFalse(shadowOf(lastResult).wasCancelled());

        // The right button is the OK answer.
        dialog.findViewById(ViewIds.dialog_alert_Button_right).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("[ok]", answers.toString());

        dialog = confirm(client);
        // The left button cancels, and the check goes through the Robolectric shadow of the
        // JsResult rather than through answers.
        dialog.findViewById(ViewIds.dialog_alert_Button_left).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(shadowOf(lastResult).wasCancelled());

        // With Back on, one press tells the callback once.
        dialog = confirm(client);
        dialog.setBackCancelable(true);
        dialog.setCallback(new DismissCallback() {
            public void onDismiss() { }
            public void onBackPressed() { answers.add("back"); }
        });
        press(dialog, KeyEvent.KEYCODE_BACK);
        // The earlier Cancel click was checked through wasCancelled rather than through this list,
        // so only the OK click and this Back press appear here.
        assertEquals("[ok, back]", answers.toString());
    }
}
