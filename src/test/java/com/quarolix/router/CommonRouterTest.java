/*
 * Checks CommonRouter.handleUrl against a plain Activity under a bare Application, so none of the
 * browser's own startup runs. Web URLs, the page scheme and a host with no scheme return false and
 * start nothing. A tel: URI returns true and starts ACTION_VIEW carrying that same URI.
 */
package com.quarolix.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Every URL the browser loads passes the module routers first: web pages must stay with the
 * browser, while links only another app can open go to the system.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonRouterTest {

    @Test
    public void webPagesStayInTheBrowserOtherSchemesGoToTheSystem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommonRouter router = new CommonRouter();

        assertFalse(router.handleUrl(activity, "https://m.baidu.com/s?word=a"));
        assertFalse(router.handleUrl(activity, "http://127.0.0.1:8080/"));
        assertFalse(router.handleUrl(activity, "page://home"));
        assertFalse(router.handleUrl(activity, "m.baidu.com"));
        // None of the four URLs above may have started an activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        assertTrue(router.handleUrl(activity, "tel:10086"));
        // The started intent's data must equal the URI as parsed from the string given.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("tel:10086"), intent.getData());
    }
}
