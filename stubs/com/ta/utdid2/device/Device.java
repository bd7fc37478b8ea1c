/*
 * Stand-in for UTDID's Device (com.ta.utdid2.device, the maker's device-id SDK, not served): the
 * device id of this install.
 */
package com.ta.utdid2.device;

public class Device {
    private final String utdid;

    public Device(String utdid) {
        this.utdid = utdid;
    }

    public String getUtdid() {
        return utdid;
    }
}
