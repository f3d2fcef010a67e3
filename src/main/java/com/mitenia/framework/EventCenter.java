/*
 * Routes named events to observers, which are kept in a map from event name to a list. addObserver
 * keeps each observer at most once per name, and dispatch calls the observers of one name in
 * registration order. post, postEvent, sendEvent and onEvent all forward to dispatch.
 * IDLApplication holds one shared instance.
 */
package com.mitenia.framework;

import com.mitenia.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventCenter {
    public static interface EventObserver {
        void onEvent(String eventName, Object... args);
    }

    private Map<String, List<EventObserver>> observers = new HashMap<String, List<EventObserver>>();

    public void addObserver(String eventName, EventObserver observer) {
        List<EventObserver> eventObservers = observers.get(eventName);
        if (eventObservers == null) {
            eventObservers = new ArrayList<EventObserver>();
            observers.put(eventName, eventObservers);
        }

        // contains uses equals, so registering the same observer twice for a name has no effect.
        if (!eventObservers.contains(observer)) {
            eventObservers.add(observer);
            LogUtil.debug("add observer! event=" + eventName + ", observer=" + observer);
        }
    }

    public void dispatch(String eventName, Object... args) {
        List<EventObserver> eventObservers = observers.get(eventName);
        if (eventObservers != null) {
            // Looping over a copy lets an observer add or remove observers during dispatch without
            // disturbing this loop. Such changes take effect from the next dispatch.
            List<EventObserver> snapshot = new ArrayList<EventObserver>(eventObservers);
            for (int i = 0; i < snapshot.size(); i++) {
                snapshot.get(i).onEvent(eventName, args);
            }
        }
    }

    /** post, postEvent, sendEvent and onEvent are other names of dispatch. */
    public void post(String eventName, Object... args) {
        dispatch(eventName, args);
    }

    public void postEvent(String eventName, Object... args) {
        dispatch(eventName, args);
    }

    public void sendEvent(String eventName, Object... args) {
        dispatch(eventName, args);
    }

    public void onEvent(String eventName, Object... args) {
        dispatch(eventName, args);
    }

    public void removeObserver(String eventName, EventObserver observer) {
        List<EventObserver> eventObservers = observers.get(eventName);
        if (eventObservers != null) {
            // The list stays in the map even when it becomes empty. Removing an observer that was
            // never registered changes nothing apart from the log line.
            eventObservers.remove(observer);
            LogUtil.debug("remove observer! event=" + eventName + ", observer=" + observer);
        }
    }

}
