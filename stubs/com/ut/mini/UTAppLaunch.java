// Stands in for the UT analytics SDK's UTAppLaunch (the maker's): whether this is the first launch,
// decided once by the app.
package com.ut.mini;

public class UTAppLaunch {
    public static boolean launchChecked;
    public static boolean firstLaunch;
}
