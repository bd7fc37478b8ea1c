/*
 * Declares a WVApiPlugin subclass that adds no members of its own.
 */
package com.alibaba.aes.autolog;

import android.taobao.windvane.jsbridge.WVApiPlugin;

public class WVAesAutoLog extends WVApiPlugin {
}
