/*
 * Checks under Robolectric that the id constants in LayoutIds, ViewIds and StringIds point at real
 * resources. A layout must inflate and contain the expected view, carry the expected entry name,
 * and a string id must resolve to its text.
 */
package com.pelmebex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A plain Application stands in for the app's own, so the test depends only on resources.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PinnedResourcesTest {

    @Test
    public void pinnedIdsResolveAtRunTime() {
        Context context = RuntimeEnvironment.getApplication();
        View view = LayoutInflater.from(context).inflate(LayoutIds.dialog_choose_list, null);
        assertNotNull((TextView) view.findViewById(ViewIds.dialog_choose_list_TextView_title));
        // The entry name shows that LayoutIds.dialog_choose_list is that layout's id, not merely
        // some valid id.
        assertEquals("dialog_choose_list", context.getResources().getResourceEntryName(LayoutIds.dialog_choose_list));
        assertEquals("Copy", context.getString(StringIds.Copy));
    }
}
