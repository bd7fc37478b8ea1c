// Stands in for the UT analytics SDK's UTEvent (the maker's) that UTEventTracker keeps: a named
// event and its time (minified field d, milliseconds).
package com.ut.mini;

public class UTEvent {
    public final String eventName;
    public long d;

    public UTEvent(String eventName) {
        this.eventName = eventName;
        this.d = System.currentTimeMillis();
    }
}
