/*
 * Maps each namespace$method key to the set of JsHandler objects registered under it, and JsBridge
 * reads it on every dispatch.
 */
package com.z28j.mango.jsbridge;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class JsRegistry {
    private Map<String, Set<JsHandler>> handlersByKey = new HashMap<String, Set<JsHandler>>();

    protected Set<JsHandler> getHandlers(String key){
        if (key == null) return null;
        return handlersByKey.get(key);
    }

    /**
     * A null handler or null key is refused with false. The same instance registered twice is
     * stored once, and different handlers may share a key.
     */
    public boolean register(JsHandler handler) {
        if (handler == null) return false;
        String key = handler.getKey();
        if (key == null) return false;

        Set<JsHandler> handlers = handlersByKey.get(key);
        if (handlers == null) {
            handlers = new HashSet<JsHandler>();
            handlersByKey.put(key, handlers);
        }
        handlers.add(handler);
        return true;
    }

    /**
     * Removing the last handler leaves an empty set under the key, so dispatch still finds the
     * key, calls nothing and returns true.
     */
    public void unregister(JsHandler handler) {
        if (handler == null) return ;
        String key = handler.getKey();
        if (key == null) return ;

        Set<JsHandler> handlers = handlersByKey.get(key);
        if (handlers != null) {
            handlers.remove(handler);
        }
    }
}
