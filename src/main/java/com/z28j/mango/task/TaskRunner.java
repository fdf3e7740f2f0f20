/*
 * Static entry point for background work: tasks go through TaskWork on one worker, and results and
 * callbacks reach the UI thread through uiHandler.
 */
package com.z28j.mango.task;

import android.os.Handler;
import android.os.Looper;

import com.z28j.mango.resource.ResourceHolder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs BackgroundTasks one at a time, in order, on a worker thread, and posts their results, and ResultCallbacks, to the UI
 * thread. A result whose holder has been released is dropped.
 */
public class TaskRunner {

    /**
     * Bound to the main looper, so anything posted runs on the UI thread whichever thread posts
     * it.
     */
    static final Handler uiHandler = new Handler(Looper.getMainLooper());
    private static final ExecutorService executor = Executors.newSingleThreadExecutor(new WorkerThreadFactory());

    public static void execute(BackgroundTask task) {
        execute(null, task);
    }

    public static void execute(ResourceHolder holder, BackgroundTask task) {
        if (task == null || !ResourceHolder.isActive(holder)) {
            return;
        }
        // Set before submitting, so the task can already reach its holder in doInBackground.
        task.resourceHolder = holder;
        TaskWork work = new TaskWork(holder, task);
        work.future = executor.submit(work);
        if (holder != null) {
            // If the holder is released after the check above, add cancels the future at once.
            holder.add(work.future);
        }
    }

    public static void execute(ResourceHolder holder, ResultCallback callback) {
        if (callback == null || !ResourceHolder.isActive(holder)) {
            return;
        }
        uiHandler.post(new ResultDelivery(holder, callback));
    }
}
