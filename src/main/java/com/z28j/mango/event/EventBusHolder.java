/*
 * Holds the single EventBus, created when getInstance first initializes this class.
 */
package com.z28j.mango.event;

class EventBusHolder {
    public static final EventBus INSTANCE = new EventBus();
}
