/*
 * Runs one task on the worker and then posts PostExecute, which reads result on the UI thread.
 */
package com.z28j.mango.task;

import com.z28j.mango.resource.ResourceHolder;

import java.util.concurrent.Future;

/**
 * The worker-thread part of one BackgroundTask; it posts the result to the UI thread.
 */
class TaskWork implements Runnable {
    final ResourceHolder holder;
    final BackgroundTask task;
    /**
     * Set by TaskRunner after submit returns, so the worker may start before it is stored; hence
     * the null check below.
     */
    volatile Future<?> future;
    Object result;

    TaskWork(ResourceHolder holder, BackgroundTask task) {
        this.holder = holder;
        this.task = task;
    }

    @Override
    public void run() {
        try {
            result = task.doInBackground();
        } finally {
            if (holder != null && future != null) {
                holder.remove(future);
            }
        }
        // A holder released during doInBackground means no post at all.
        if (ResourceHolder.isActive(holder)) {
            TaskRunner.uiHandler.post(new PostExecute(this));
        }
    }
}
