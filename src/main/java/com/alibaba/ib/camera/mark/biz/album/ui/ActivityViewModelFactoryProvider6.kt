/*
 * Supplies the hosting activity's default ViewModelProvider factory, read fresh per call;
 * requireActivity throws when the fragment is detached.
 */
package com.alibaba.ib.camera.mark.biz.album.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class ActivityViewModelFactoryProvider6(private val fragment: Fragment) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
