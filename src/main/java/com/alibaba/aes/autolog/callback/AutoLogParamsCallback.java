/*
 * Callback type with no methods; the dialog casts it to SettingsParamsCallback.
 */
package com.alibaba.aes.autolog.callback;

public interface AutoLogParamsCallback {

}
