// Stands in for the UT analytics SDK's UTOriginalCustomHitBuilder (the maker's): a custom hit of a
// page, an event id, three plain arguments and extra properties.
package com.ut.mini.internal;

import com.ut.mini.UTHitBuilders;

import java.util.Map;

public class UTOriginalCustomHitBuilder extends UTHitBuilders.UTHitBuilder {
    public UTOriginalCustomHitBuilder(String page, int eventId, String arg1, String arg2, String arg3,
                                      Map<String, String> properties) {
        if (properties != null) fields.putAll(properties);
        put("PAGE", page);
        put("EVENTID", String.valueOf(eventId));
        put("ARG1", arg1);
        put("ARG2", arg2);
        put("ARG3", arg3);
    }

    private void put(String key, String value) {
        if (value != null) fields.put(key, value);
    }
}
