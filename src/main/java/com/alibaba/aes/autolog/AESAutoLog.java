/*
 * Holds one shared AESAutoLog, created when InstanceHolder is first initialized.
 */
package com.alibaba.aes.autolog;

public class AESAutoLog extends AbstractAutoLogAPI {

    public static class InstanceHolder {
        public static final AESAutoLog INSTANCE = new AESAutoLog();
    }
}
