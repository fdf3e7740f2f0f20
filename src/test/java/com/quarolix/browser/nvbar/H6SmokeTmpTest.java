package com.quarolix.browser.nvbar;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quarolix.browser.R;
import com.quarolix.browser.bulugridview.BuluGridView;
import com.quarolix.settings.BrowserSettings;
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
public class H6SmokeTmpTest {
    @Test
    public void smoke() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityHolder.init(activity.getApplication());
        BrowserSettings.init(activity.getApplication());
        NvBarView bar = new NvBarView(activity);
        final List<String> calls = new ArrayList<String>();
        bar.setListener(new NvBarCallback() {
            public void showTips(List<?> tips, int color) { calls.add("tips " + tips); }
            public void onEngineIconClick() { calls.add("engine"); }
            public void onBlockCountClick() { calls.add("block"); }
            public void openUrl(String url) { calls.add("open " + url); }
            public void onUrlFocusChanged(boolean focused) { calls.add("focus " + focused); }
            public void stopLoading() { calls.add("stop"); }
            public void reload() { calls.add("reload"); }
            public void onBarClosed() { calls.add("closed"); }
        });
        activity.setContentView(bar);
        EditText input = (EditText) bar.findViewById(R.id.el);
        input.requestFocus();
        input.setText("hello world");
        TextView action = (TextView) bar.findViewById(R.id.ef);
        System.out.println("ACTION LABEL " + action.getText() + " vis " + action.getVisibility());
        action.performClick();
        System.out.println("CALLS " + calls);
        bar.onPageStarted("https://example.com/", null, "t");
        bar.onPageFinished("https://example.com/", "t");
        View eo = bar.findViewById(R.id.eo);
        System.out.println("FOCUSED " + input.isFocused() + " " + activity.getCurrentFocus());
        bar.onButtonClick(eo);
        System.out.println("CALLS " + calls);
        View p = LayoutInflater.from(activity).inflate(R.layout.p, new FrameLayout(activity), false);
        assertNotNull(p.findViewById(R.id.br));
        new TipListView(activity);
        BuluGridView grid = new BuluGridView(activity);
        grid.refresh();
    }
}
