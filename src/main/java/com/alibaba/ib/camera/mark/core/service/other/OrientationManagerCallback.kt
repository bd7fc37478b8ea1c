/*
 * Forwards each property change on OrientationManager's orientation to the manager's callback,
 * passing the sender and property id unchanged.
 */
package com.alibaba.ib.camera.mark.core.service.other

import androidx.databinding.Observable

class OrientationManagerCallback(private val manager: OrientationManager) : androidx.databinding.Observable.OnPropertyChangedCallback() {
    override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
        manager.callback(sender, propertyId)
    }
}
