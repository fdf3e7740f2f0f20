/*
 * Single-method callback that hands back an operation's result as an untyped Object; WebAppAdapter
 * passes the deleted WebApp through it.
 */
package com.quarolix.browser.data;

/**
 * Receives the result of a data operation.
 */
public interface ResultCallback {
    void onResult(Object result);
}
