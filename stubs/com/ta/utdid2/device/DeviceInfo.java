/*
 * Stand-in for UTDID's DeviceInfo (com.ta.utdid2.device, the maker's device-id SDK, not served):
 * the device of this install, whose utdid is made once (24 URL-safe Base64 characters of random
 * bytes) and kept in the "utdid" preferences.
 */
package com.ta.utdid2.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.SecureRandom;

public class DeviceInfo {
    private static Device device;

    public static synchronized Device getDevice(Context context) {
        if (context == null) {
            return null;
        }
        if (device == null) {
            SharedPreferences preferences = context.getSharedPreferences("utdid", Context.MODE_PRIVATE);
            String utdid = preferences.getString("utdid", null);
            if (utdid == null) {
                byte[] bytes = new byte[18];
                new SecureRandom().nextBytes(bytes);
                utdid = Base64.encodeToString(bytes, Base64.NO_WRAP | Base64.URL_SAFE);
                preferences.edit().putString("utdid", utdid).apply();
            }
            device = new Device(utdid);
        }
        return device;
    }
}
