package com.quarolix.settings;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.widget.GridView;
import android.widget.TextView;

import com.quarolix.browser.R;
import com.z28j.mango.util.ActivityHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingsPanelTest {

    static class Recorder extends SettingsPanelListener {
        final List<String> calls = new ArrayList<String>();
        public void onExitClicked() { calls.add("Exit"); }
        public void onSettingsClicked() { calls.add("Settings"); }
        public void onDownloadsClicked() { calls.add("Downloads"); }
        public void onBookmarksClicked() { calls.add("Bookmarks"); }
        public void onHistoryClicked() { calls.add("History"); }
        public void onWebAppClicked() { calls.add("Web apps"); }
        public void onAboutClicked() { calls.add("About"); }
        public String getCurrentUrl() { return null; }
    }

    @Test
    public void eachEntryRunsTheActionItsLabelNames() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityHolder.init(activity.getApplication());
        SettingsPanel panel = new SettingsPanel(activity);
        Recorder recorder = new Recorder();
        panel.setListener(recorder);
        activity.setContentView(panel);
        GridView grid = (GridView) panel.findViewById(R.id.e_);
        for (int i = 0; i < 8; i++) {
            if (i == 5) {
                continue; // the share entry opens the share sheet
            }
            String label = ((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.ec)).getText().toString();
            recorder.calls.clear();
            grid.performItemClick(null, i, i);
            assertEquals(label, recorder.calls.toString(), "[" + label + "]");
        }
    }
}
