// Stands in for the UT analytics SDK's IUTPageTrack (the maker's), which a page implements to name
// itself. Minified names as called: a (the referrer page name), b (the page name), c (the page's
// properties).
package com.ut.mini;

import java.util.Map;

public interface IUTPageTrack {
    String a();

    String b();

    Map<String, String> c();
}
