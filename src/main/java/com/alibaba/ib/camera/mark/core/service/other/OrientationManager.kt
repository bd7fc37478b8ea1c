/*
 * Buckets OrientationEventListener angles into four values, 0 to 3, held in an ObservableInt. init
 * attaches an OrientationManagerCallback that forwards changes to the constructor callback, and
 * destroy detaches it. The listener is exposed but not enabled here.
 */
package com.alibaba.ib.camera.mark.core.service.other

import android.content.Context
import android.view.OrientationEventListener
import androidx.databinding.Observable
import androidx.databinding.ObservableInt

class OrientationManager(private val context: Context, val callback: (Observable?, Int) -> Unit) {

    val orientation: ObservableInt = ObservableInt()

    var propertyChangedCallback: androidx.databinding.Observable.OnPropertyChangedCallback? =
        null
    //中轴线变化范围
    private val tolerance = 20

    fun init() {
        val changedCallback = OrientationManagerCallback(manager = this)
        propertyChangedCallback = changedCallback
        orientation.addOnPropertyChangedCallback(changedCallback)
    }

    fun destroy(){
        propertyChangedCallback?.let { orientation.removeOnPropertyChangedCallback(it) }
    }

    val orientationEventListener = object : OrientationEventListener(context) {
        override fun onOrientationChanged(ori: Int) {
            // With tolerance 20: above 335 or below 25 gives 0, 65..115 gives 3, 155..205 gives 2
            // and 245..295 gives 1. Other angles, including -1 for unknown, leave the value
            // unchanged.
            val rightAngle = Math.abs(360 - ori)
            when {
                //1.上半区
                rightAngle < (45 - tolerance) || ori in 0 until (45 - tolerance) -> orientation.set(0)
                //2.右区
                ori in (225 + tolerance)..(315 - tolerance) -> orientation.set(1)
                //3.左区
                ori in (45 + tolerance)..(135 - tolerance) -> orientation.set(3)
                //4.下半区
                ori in (135 + tolerance)..(225 - tolerance) -> orientation.set(2)
            }
        }
    }
}
