/*
 * Opens in Nebula whatever URL the shared reference holds when run executes.
 */
package webview.url

import com.mpaas.nebula.adapter.api.MPNebula
import kotlin.jvm.internal.Ref

class StartUrlTask(private val urlRef: Ref.ObjectRef<String>) : Runnable {
    override fun run() {
        MPNebula.startUrl(urlRef.element)
    }
}
