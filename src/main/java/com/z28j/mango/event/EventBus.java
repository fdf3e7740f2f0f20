/*
 * Process-wide publish and subscribe by event name. Listeners are kept through WeakReference, so
 * registering does not keep them alive. post calls every live listener for a name synchronously on
 * the posting thread while holding the map's lock, and cleared references are found and removed
 * only during post.
 */
package com.z28j.mango.event;

import android.text.TextUtils;

import com.z28j.mango.util.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class EventBus {

    private Map<String, Set<WeakReference<EventListener>>> listenersByName =
            new HashMap<String, Set<WeakReference<EventListener>>>();

    public static EventBus getInstance(){
        return EventBusHolder.INSTANCE;
    }

    public void register(String eventName, EventListener listener) {
        if (TextUtils.isEmpty(eventName) || listener == null) return;

        synchronized (listenersByName) {
            Set<WeakReference<EventListener>> ls = listenersByName.get(eventName);
            if (ls != null) {
                // WeakReference does not compare by referent, so the set cannot detect a repeat on
                // its own; this identity loop keeps each listener stored once per name.
                for (WeakReference<EventListener> l : ls) {
                    if (l.get() == listener) return;
                }
                ls.add(new WeakReference<EventListener>(listener));
            } else {
                ls = new HashSet<WeakReference<EventListener>>();
                ls.add(new WeakReference<EventListener>(listener));
                listenersByName.put(eventName, ls);
            }
        }
    }

    public void post(String name, Object param) {
        if (TextUtils.isEmpty(name)) return;

        synchronized (listenersByName){
            Set<WeakReference<EventListener>> ls = listenersByName.get(name);
            if (ls == null) return;

            // A copy, so a listener may register from its onEvent.
            for (WeakReference<EventListener> l : new ArrayList<WeakReference<EventListener>>(ls)) {
                if (l == null) continue;
                EventListener el = l.get();
                if (el == null)  {
                    // A collected listener is dropped from the set, and a toast is shown for each
                    // one found.
                    ls.remove(l);
                    ToastUtil.showToast("对象已销毁");
                    continue;
                }
                // The lock is reentrant, so onEvent on the same thread can call register or post
                // without blocking; an exception thrown here stops delivery to the remaining
                // listeners.
                el.onEvent(name, param);
            }
        }
    }

}
