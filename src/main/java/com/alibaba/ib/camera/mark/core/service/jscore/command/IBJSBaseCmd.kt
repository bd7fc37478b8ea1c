/*
 * Static command handlers that script calls are routed to: a feature check delegated to
 * IBScriptConstant, an MD5 hex digest of a string, and two teardown commands. Each handler takes
 * untyped params and accepts a callback that it never uses. Params that are not a String give
 * false or "".
 */
package com.alibaba.ib.camera.mark.core.service.jscore.command

import com.alibaba.ib.camera.mark.core.service.jscore.IBJavaScriptEngine
import com.alibaba.ib.camera.mark.core.service.jscore.IBScriptConstant
import com.quickjs.JSFunction
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object IBJSBaseCmd {

    fun ibCanIUse(params: Any, callback: JSFunction?): Boolean {
        if (params !is String) {
            return false
        }
        return IBScriptConstant.canIUse(params)
    }

    /**
     * Destroys the engine's JS service and returns "", the same as ibUninstall.
     */
    fun ibExit(engine: IBJavaScriptEngine): String {
        engine.destroyJSService()
        return ""
    }

    fun ibMD5(params: Any, callback: JSFunction?): String {
        if (params !is String) {
            return ""
        }
        var md5Result = ""
        try {
            val instance = MessageDigest.getInstance("MD5")
            // Kotlin's toByteArray() encodes as UTF-8, so the digest covers the UTF-8 bytes of the
            // string.
            val digest = instance.digest(params.toByteArray())
            val md5StrBuff = StringBuffer()
            for (b in digest) {
                // Masking with 0xFF maps signed bytes to 0..255. Byte -1 becomes "ff" and byte 10
                // becomes "a", padded to "0a", so the 16-byte digest always gives 32 hex
                // characters.
                var hex = Integer.toHexString(b.toInt() and 0xFF)
                if (hex.length < 2)
                    hex = "0$hex"
                md5StrBuff.append(hex)
            }
            md5Result =  md5StrBuff.toString()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        // If MD5 is unavailable, the exception is only printed and "" is returned.
        return md5Result
    }

    fun ibUninstall(engine: IBJavaScriptEngine): String {
        engine.destroyJSService()
        return ""
    }
}
