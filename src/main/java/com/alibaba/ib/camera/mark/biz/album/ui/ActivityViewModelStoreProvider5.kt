/*
 * Supplies the activity's ViewModelStore on every invocation, so view models share activity scope;
 * requires an attached fragment.
 */
package com.alibaba.ib.camera.mark.biz.album.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class ActivityViewModelStoreProvider5(private val fragment: Fragment) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore
        = fragment.requireActivity().viewModelStore
}
