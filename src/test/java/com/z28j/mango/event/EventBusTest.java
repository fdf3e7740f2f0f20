/*
 * Checks EventBus delivery on the shared instance. A listener hears only the event name it
 * registered for. Registering the same listener twice, or registering new listeners from inside
 * onEvent during a post, still calls each listener once per post.
 */
package com.z28j.mango.event;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventBusTest {

    @Test
    public void listenerGetsOnlyItsEvent() {
        final List<Object> got = new ArrayList<Object>();
        EventListener listener = new EventListener() {
            @Override
            public void onEvent(String eventName, Object param) {
                got.add(eventName + "=" + param);
            }
        };
        // Only EVENT_NOPRINT_CHANGE is registered, so the second post must reach no one.
        EventBus.getInstance().register("EVENT_NOPRINT_CHANGE", listener);

        EventBus.getInstance().post("EVENT_NOPRINT_CHANGE", true);
        EventBus.getInstance().post("EVENT_RENDERING_CHANGE", 2);

        assertEquals("[EVENT_NOPRINT_CHANGE=true]", got.toString());
    }

    @Test
    public void listenerRegisteredTwiceOrRegisteringFromOnEventGetsEachEventOnce() {
        final List<Object> got = new ArrayList<Object>();
        // Holds a reference to every listener, including those added during delivery, for the
        // whole test.
        final List<EventListener> keep = new ArrayList<EventListener>();
        for (int i = 0; i < 2; i++) {
            EventListener listener = new EventListener() {
                @Override
                public void onEvent(String eventName, Object param) {
                    got.add(param);
                    // Registers a further listener for the event being delivered, during delivery;
                    // it must neither be counted for this post nor disturb the rest of it.
                    EventListener late = (name, p) -> { };
                    keep.add(late);
                    EventBus.getInstance().register(eventName, late);
                }
            };
            keep.add(listener);
            EventBus.getInstance().register("EVENT_RENDERING_CHANGE", listener);
            // A second registration of the same object must not add a second call.
            EventBus.getInstance().register("EVENT_RENDERING_CHANGE", listener);
        }

        EventBus.getInstance().post("EVENT_RENDERING_CHANGE", 1);

        // Two distinct listeners, each registered twice, give exactly two entries.
        assertEquals("[1, 1]", got.toString());
    }
}
