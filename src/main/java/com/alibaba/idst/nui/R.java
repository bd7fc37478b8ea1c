package com.alibaba.idst.nui;

public final class R {
    private R() {}

    /** Resource IDs for strings. */
    public static final class string {
        /** The ID for app_name. */
        public static final int app_name = 2131886148;

        private string() {}
    }
}
