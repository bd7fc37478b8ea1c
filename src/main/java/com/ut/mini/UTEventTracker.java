package com.ut.mini;

import app.util.text.TextFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps UTEvents by event name. Keys for objects are built from their name
 * (or simple class name) and their hash code.
 */
public class UTEventTracker {
    public int eventCount = 0;
    public Map<String, UTEvent> events = new ConcurrentHashMap<String, UTEvent>();

    private UTEventTracker() {
    }

    /**
     * A null key gives null. Otherwise the string itself or the simple class name is combined with
     * hashCode(), so equal strings produce the same key.
     */
    public String generateKey(Object key) {
        if (key == null) {
            return null;
        }

        String name;
        if (key instanceof String) {
            name = (String) key;
        } else {
            name = key.getClass().getSimpleName();
        }

        return TextFormatter.concatStringInt(name, key.hashCode());
    }

    /**
     * The instance is created when InstanceHolder is first initialized, not when UTEventTracker
     * loads.
     */
    public static class InstanceHolder {
        public static UTEventTracker instance = new UTEventTracker();
    }

    /**
     * Return the UTEvent stored for the event name. If there is none, return a new one.
     */
    synchronized public UTEvent getEvent(String eventName) {
        // A missing event yields a new UTEvent that is not stored in events, so repeated calls
        // return different objects.
        UTEvent event = events.get(eventName);
        if (event == null) {
            return new UTEvent(eventName);
        }
        return event;
    }

    public final synchronized void trimEvents() {
        Set<Entry<String, UTEvent>> set = events.entrySet();
        // Sorts a copy of the entries. This allows removing from events while walking the list
        // without changing the set being iterated.
        ArrayList<Entry<String, UTEvent>> list = new ArrayList<Entry<String, UTEvent>>(set);
        Collections.sort(list, new Comparator() {
            // Orders entries by event time d, oldest first; a missing event compares as larger
            @Override
            public int compare(Object lhs, Object p) {
                Entry<String, UTEvent> lhsEntry = (Entry<String, UTEvent>) lhs;
                Entry<String, UTEvent> rhsEntry = (Entry<String, UTEvent>) p;
                UTEvent lhsEvent = lhsEntry.getValue();
                UTEvent rhsEvent = rhsEntry.getValue();
                int result = 1;

                if (lhsEvent != null && rhsEvent != null) {
                    if (lhsEvent.d <= rhsEvent.d) {
                        result = lhsEvent.d < rhsEvent.d ? -1 : 0;
                    }
                }

                return result;
            }
        });

        // remove at most 50 of the oldest events
        int index = 0;
        Iterator<Entry<String, UTEvent>> it = list.iterator();
        while (it.hasNext()) {
            Entry<String, UTEvent> entry = it.next();
            String key = entry.getKey();
            events.remove(key);
            eventCount--;
            index++;
            // With fewer than 50 entries, every entry is removed.
            if (index >= 50) {
                return;
            }
        }
    }
}
