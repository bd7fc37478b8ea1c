// Stands in for the UT analytics SDK's UTTracker (the maker's): there is no analytics server here, so
// a sent hit is written to the log. Minified name as called: b (send).
package com.ut.mini;

import android.util.Log;

import java.util.Map;

public class UTTracker {
    /** Sends one hit (send(Map)). */
    public void b(Map<String, String> hit) {
        if (hit != null) {
            Log.d("UTLog", hit.toString());
        }
    }
}
