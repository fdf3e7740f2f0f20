/*
 * Receives each posted event name along with its parameter, which may be null.
 */
package com.z28j.mango.event;

public interface EventListener {
    void onEvent(String eventName, Object param);
}
