/*
 * Cancellation scope for futures: TaskRunner adds each task's future here and TaskWork removes it
 * when the task finishes.
 */
package com.z28j.mango.resource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

/**
 * Ties background tasks to the page or view that started them. Once released, the tasks still
 * waiting are cancelled and no result of its tasks is delivered any more.
 */
public class ResourceHolder {

    /**
     * Volatile so isActive, which reads it without the lock, sees a release made on another
     * thread.
     */
    private volatile boolean released;
    private final List<Future<?>> pending = new ArrayList<Future<?>>();

    public void release() {
        released = true;
        synchronized (pending) {
            for (Future<?> f : pending) {
                // false: a task already running is not interrupted; its result is dropped through
                // isActive instead.
                f.cancel(false);
            }
            pending.clear();
        }
    }

    /**
     * A task without a holder belongs to no page and is never released.
     */
    public static boolean isActive(ResourceHolder holder) {
        return holder == null || !holder.released;
    }

    public void add(Future<?> future) {
        synchronized (pending) {
            // Checked under the lock, so a future added while release runs is cancelled either
            // here or by the loop in release.
            if (released) {
                future.cancel(false);
            } else {
                pending.add(future);
            }
        }
    }

    public void remove(Future<?> future) {
        synchronized (pending) {
            pending.remove(future);
        }
    }
}
