// Stands in for the UT analytics SDK's UTLogTransferMain (the maker's), the log transfer that the
// app creates once (minified field a); logs have no server here.
package com.ut.mini.core;

public class UTLogTransferMain {
    public static volatile UTLogTransferMain a;

    public UTLogTransferMain() {
    }
}
