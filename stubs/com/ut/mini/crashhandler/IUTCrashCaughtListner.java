// Stands in for the UT analytics SDK's crash listener interface (the maker's; name as spelled
// there); the app names the type only.
package com.ut.mini.crashhandler;

public interface IUTCrashCaughtListner {
}
