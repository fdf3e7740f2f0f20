/*
 * Checks that TaskRunner.execute runs a task's doInBackground on a worker thread and delivers its
 * result to onPostExecute on the main looper's thread. It also checks that once the ResourceHolder
 * passed in is released, the result of a task given with it is no longer delivered. PageTask
 * blocks its worker on the go latch, so the test can release the holder before the work ends.
 */
package com.z28j.mango.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.z28j.mango.resource.ResourceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TaskRunnerTest {

    static class PageTask extends BackgroundTask {
        /**
         * go holds doInBackground until the test counts it down, for up to five seconds; done
         * signals that it has returned its value.
         */
        final CountDownLatch go = new CountDownLatch(1);
        final CountDownLatch done = new CountDownLatch(1);
        Thread worker;
        final List<Object> delivered = new ArrayList<Object>();
        Thread deliveredOn;

        @Override
        public Object doInBackground() {
            worker = Thread.currentThread();
            try {
                go.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            done.countDown();
            return "loaded";
        }

        @Override
        public void onPostExecute(Object result) {
            // Calls the base first, then records the thread and the result.
            super.onPostExecute(result);
            deliveredOn = Thread.currentThread();
            delivered.add(result);
        }
    }

    private static void settle(PageTask task) throws Exception {
        // A released holder may cancel the work before it starts, so this wait is not asserted.
        task.done.await(2, TimeUnit.SECONDS);
        // Up to 50 rounds of 20 ms, about a second, letting a result posted to the main looper
        // run; stops once anything is delivered.
        for (int i = 0; i < 50 && task.delivered.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void resultArrivesOnUiThreadUntilHolderIsReleased() throws Exception {
        ResourceHolder resources = new ResourceHolder();

        PageTask first = new PageTask();
        TaskRunner.execute(resources, first);
        first.go.countDown();
        settle(first);
        assertEquals("[loaded]", first.delivered.toString());
        assertSame(Looper.getMainLooper().getThread(), first.deliveredOn);
        assertNotSame(first.deliveredOn, first.worker);

        PageTask second = new PageTask();
        TaskRunner.execute(resources, second);
        // Released while the second task still waits on go, before it returns its value.
        resources.release();
        second.go.countDown();
        settle(second);
        // Nothing is delivered, even after the main looper has been run.
        assertTrue(second.delivered.isEmpty());
    }
}
