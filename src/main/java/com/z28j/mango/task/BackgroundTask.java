/*
 * Unit of background work handed to TaskRunner, which runs doInBackground on its worker and calls
 * onPostExecute through PostExecute.
 */
package com.z28j.mango.task;

import com.z28j.mango.resource.ResourceHolder;

/**
 * A job started through TaskRunner: doInBackground runs on a worker thread, and its return value
 * goes to onPostExecute on the UI thread, unless the task's holder was released in between.
 */
public abstract class BackgroundTask {

    /** The holder the task was started with, null for a task bound to no page. */
    protected ResourceHolder resourceHolder;

    /**
     * If it throws, onPostExecute is not called and nothing is posted.
     */
    public abstract Object doInBackground();

    /**
     * Called on the UI thread with the result of doInBackground. The task drops its holder here,
     * as it has no more work for it.
     */
    public void onPostExecute(Object result) {
        resourceHolder = null;
    }
}
