/*
 * Posted by TaskRunner.execute(holder, callback); the holder was checked when posting and is
 * checked again here, as it may be released in the meantime.
 */
package com.z28j.mango.task;

import com.z28j.mango.resource.ResourceHolder;

/**
 * Calls a ResultCallback on the UI thread if its holder is still active.
 */
class ResultDelivery implements Runnable {
    final ResourceHolder holder;
    final ResultCallback callback;

    ResultDelivery(ResourceHolder holder, ResultCallback callback) {
        this.holder = holder;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (ResourceHolder.isActive(holder)) {
            callback.onResult(callback.result);
        }
    }
}
