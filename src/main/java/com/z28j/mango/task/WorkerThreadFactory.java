/*
 * Names threads TaskRunner-1, TaskRunner-2 and so on in creation order; newThread is synchronized
 * so the counter is not raced.
 */
package com.z28j.mango.task;

import java.util.concurrent.ThreadFactory;

/**
 * Worker threads for TaskRunner: daemon threads, so pending tasks never keep the process alive.
 */
class WorkerThreadFactory implements ThreadFactory {
    private int count;

    @Override
    public synchronized Thread newThread(Runnable r) {
        Thread t = new Thread(r, "TaskRunner-" + (++count));
        t.setDaemon(true);
        return t;
    }
}
