/*
 * Starts or stops orientation tracking from the locked-orientation value: -1 enables the
 * fragment's OrientationManager, creating it on first use, and subscribes a callback to its
 * orientation. Any other value, null included, disables the listener and unsubscribes the stored
 * callback. The manager lives on the fragment, so enable and release act on the same instance.
 */
package app.camera.observer

import androidx.lifecycle.Observer
import com.alibaba.ib.camera.mark.biz.camera.ui.CameraFragment
import com.alibaba.ib.camera.mark.biz.camera.ui.OrientationChangedCallback
import com.alibaba.ib.camera.mark.core.service.other.OrientationManager
import com.alibaba.ib.camera.mark.core.service.other.OrientationManagerCallback
import com.mpaas.mas.adapter.api.MPLogger

class OrientationLockObserver(fragment: CameraFragment):Observer<Any?> {
    val fragment = fragment
    override fun onChanged(any: Any?) {
        val fragment = fragment
        val lockedOrientation = any as Int?
        MPLogger.debug("===CameraFragment", "lockedOrientation.observe($lockedOrientation)")
        // -1 is the only value that turns tracking on.
        if (lockedOrientation != null && lockedOrientation.toInt() == -1) {
            // Created only once per fragment; if the context is null at that point, no manager
            // exists and the return below ends the call.
            if (fragment.orientationManager == null) {
                var context = fragment.context
                if (context != null) {
                    var cameraOrientationCallback = OrientationChangedCallback(fragment.cameraViewModel)
                    fragment.orientationManager = OrientationManager(context, cameraOrientationCallback)
                }
            }
            var manager = fragment.orientationManager ?: return
            MPLogger.debug("===OrientationManager", "init()")
            manager.orientationEventListener.enable()
            var orientationPropertyCallback = OrientationManagerCallback(manager)
            manager.orientation.addOnPropertyChangedCallback(orientationPropertyCallback)
            // Notifies the new callback at once with the current orientation instead of waiting
            // for the next change.
            manager.orientation.notifyChange()
            // Kept so the release branch can remove this exact callback.
            manager.propertyChangedCallback = orientationPropertyCallback
        } else {
            // Without a manager there is nothing to release.
            var manager = fragment.orientationManager ?: return
            MPLogger.debug("===OrientationManager", "release()")
            manager.orientationEventListener.disable()
            var observableInt = manager.propertyChangedCallback
            if (observableInt != null) {
                manager.orientation.removeOnPropertyChangedCallback(observableInt)
            }
            manager.propertyChangedCallback = null
        }
    }
}
