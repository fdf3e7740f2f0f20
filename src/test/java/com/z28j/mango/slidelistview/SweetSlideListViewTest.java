/*
 * Drives SweetSlideListView with synthetic touch events. A rightward drag on a row slides it out
 * by the 200 px menu offset and opens its menu, and a drag on another row closes the open one. A
 * move past the menu offset is applied one to one. The listener records only the opened and closed
 * callbacks, so the events list shows their order. drag and idle let each gesture and its
 * animation finish before the next check.
 */
package com.z28j.mango.slidelistview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SweetSlideListViewTest {

    @Test
    public void dragRightOpensRowMenuAndAnotherRowsDragClosesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SweetSlideListView list = new SweetSlideListView(activity);
        list.getRealListView().setAdapter(new ArrayAdapter<String>(activity,
                android.R.layout.simple_list_item_1, new String[]{"a.apk", "b.jpg", "c.zip"}));
        final List<String> events = new ArrayList<String>();
        // 200 is the menu offset an open row slides to; the row X checks below compare against it.
        list.attachMenu(new TextView(activity), 200, 0, 0, true, new SlideMenuListener() {
            public void onDragStart(int index) { }
            public void onMenuOpening(int index) { }
            public void onMenuOpened(int index) { events.add("opened " + index); }
            public void onMenuClosing(int index) { }
            public void onMenuClosed(int index) { events.add("closed " + index); }
        });
        activity.setContentView(list);
        // Lays the list out so getChildAt returns the three rows.
        idle();

        View row1 = list.getRealListView().getChildAt(1);
        // Aims at the row's vertical middle so the touch lands on that row.
        drag(list, row1.getTop() + row1.getHeight() / 2f);
        assertTrue(list.isMenuOpen());
        assertEquals(1, list.getMenuPosition());
        assertEquals(200f, row1.getX(), 0f);
        assertEquals("[opened 1]", events.toString());

        View row2 = list.getRealListView().getChildAt(2);
        drag(list, row2.getTop() + row2.getHeight() / 2f);
        assertFalse(list.isMenuOpen());
        assertEquals(0f, row1.getX(), 0f);
        assertEquals("[opened 1, closed 1]", events.toString());

        // Half a pixel past the menu offset, a further 10 px move is not enlarged.
        View row0 = list.getRealListView().getChildAt(0);
        float y0 = row0.getTop() + row0.getHeight() / 2f;
        // No up event follows, so the row stays where the last move leaves it. The expected 210.5
        // equals 230.5 minus the first move's 20, so the last 10 px move, starting from 200.5,
        // adds exactly 10.
        float[] xs = {10, 20, 220.5f, 230.5f};
        for (int i = 0; i < xs.length; i++) {
            // Event times are simply 0 to 3 ms, one per event.
            MotionEvent event = MotionEvent.obtain(0, i, i == 0 ? MotionEvent.ACTION_DOWN
                    : MotionEvent.ACTION_MOVE, xs[i], y0, 0);
            list.dispatchTouchEvent(event);
            event.recycle();
        }
        assertEquals(210.5f, row0.getX(), 0.01f);
    }

    /**
     * Sends a down at x 10, moves to 20, 150 and 250, then an up at 250, since the index is
     * clamped to the last x, all 16 ms apart, and idles so the open or close completes.
     */
    private static void drag(View view, float y) {
        float[] xs = {10, 20, 150, 250};
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == xs.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            float x = xs[Math.min(i, xs.length - 1)];
            MotionEvent event = MotionEvent.obtain(t, t + i * 16, action, x, y, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        idle();
    }

    private static void idle() {
        // Advances the main looper's clock by one second, running every post due within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
