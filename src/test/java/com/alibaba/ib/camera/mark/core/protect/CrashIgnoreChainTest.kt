/*
 * Builds a two-link crash chain, the exception-type interceptor first and the ignore-list
 * interceptor after it, and asks shouldIgnore with the current thread. The tests cover a type
 * ignored on its own and matches against one ignore-list item.
 */
package com.alibaba.ib.camera.mark.core.protect

import com.alibaba.ib.camera.mark.core.protect.bean.IgnoreCrashItem
import com.alibaba.ib.camera.mark.core.protect.bean.IgnoreCrashListBean
import com.alibaba.ib.camera.mark.core.protect.interceptor.ExceptionTypeInterceptor
import com.alibaba.ib.camera.mark.core.protect.interceptor.MPaasExceptionInterceptor
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The crash chain CrashHandler asks: listed types and ignore-list matches are ignorable, the rest not. */
class CrashIgnoreChainTest {

    /**
     * With no items the ignore-list link holds an empty list, so only the type link can answer
     * true.
     */
    private fun chain(vararg items: IgnoreCrashItem) = ExceptionTypeInterceptor().apply {
        next = MPaasExceptionInterceptor(IgnoreCrashListBean(items.toMutableList()))
    }

    private val main = Thread.currentThread()

    @Test
    fun listedTypeIsIgnorableAndOtherIsNot() {
        // The list is empty here, so this exception is ignored for its type alone.
        assertTrue(chain().shouldIgnore(main, ArrayIndexOutOfBoundsException("3")))
        assertFalse(chain().shouldIgnore(main, IllegalStateException("boom")))
    }

    @Test
    fun ignoreListNeedsTypePrefixAndMessageEnding() {
        // The item matches exception class names starting with "java.lang.IllegalState" and
        // messages ending with "closed".
        val item = IgnoreCrashItem(type = "java.lang.IllegalState", message = "closed")
        assertTrue(chain(item).shouldIgnore(main, IllegalStateException("stream closed")))
        // Same type, but the message does not end with "closed", so the item does not apply.
        assertFalse(chain(item).shouldIgnore(main, IllegalStateException("stream open")))
        assertFalse(chain(IgnoreCrashItem(type = "", message = "")).shouldIgnore(main, IllegalStateException("x")))
    }
}
