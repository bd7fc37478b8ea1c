/*
 * Extends an ObservableField of GpsModel so that a plain function can observe it.
 * addGpsChangedCallback stores the newest wrapper, and removeGpsChangedCallback detaches only that
 * stored wrapper.
 */
package com.alibaba.ib.camera.mark.core.service.location

import androidx.databinding.Observable
import androidx.databinding.ObservableField
import com.alibaba.ib.camera.mark.core.model.entity.GpsModel

class ObservableLocation : ObservableField<GpsModel>() {
    private var gpsChangedCallback: Observable.OnPropertyChangedCallback? = null

    fun addGpsChangedCallback(callback: (GpsModel?) -> Unit) {
        // Overwriting this field loses track of any earlier wrapper, so callers must remove before
        // adding, as registerLocation does.
        gpsChangedCallback = object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                (sender as? ObservableLocation)?.let {
                    callback(it.get())
                }
            }
        }.also { addOnPropertyChangedCallback(it) }
    }

    fun removeGpsChangedCallback() {
        gpsChangedCallback?.let { removeOnPropertyChangedCallback(it) }
    }
}
