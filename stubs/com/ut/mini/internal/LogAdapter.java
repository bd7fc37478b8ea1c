// Stands in for the UT analytics SDK's LogAdapter (the maker's), the adapter that the SDK's Logger
// writes through; the Logger stand-in writes to android.util.Log itself.
package com.ut.mini.internal;

public class LogAdapter {
}
