// Stands in for the UT analytics SDK's UTHitBuilders (the maker's): a hit is a map of fields.
// Minified name as called: a (build).
package com.ut.mini;

import java.util.HashMap;
import java.util.Map;

public class UTHitBuilders {
    public static class UTHitBuilder {
        protected final Map<String, String> fields = new HashMap<>();

        /** The hit's fields (build()). */
        public Map<String, String> a() {
            return new HashMap<>(fields);
        }
    }
}
