/*
 * Carries a value from any thread to onResult on the UI thread; the value is fixed at construction
 * and passed back unchanged.
 */
package com.z28j.mango.task;

/**
 * A result handed to the UI thread through TaskRunner: onResult gets the object given to the
 * constructor, unless the holder it was posted with was released first.
 */
public abstract class ResultCallback {

    final Object result;

    public ResultCallback(Object result) {
        this.result = result;
    }

    public abstract void onResult(Object result);
}
