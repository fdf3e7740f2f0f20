/*
 * Posted by TaskWork after doInBackground; the holder is checked again here because it may be
 * released while the message waits.
 */
package com.z28j.mango.task;

import com.z28j.mango.resource.ResourceHolder;

/**
 * Delivers a finished task's result on the UI thread if its holder is still active.
 */
class PostExecute implements Runnable {
    final TaskWork work;

    PostExecute(TaskWork work) {
        this.work = work;
    }

    @Override
    public void run() {
        if (ResourceHolder.isActive(work.holder)) {
            work.task.onPostExecute(work.result);
        }
    }
}
