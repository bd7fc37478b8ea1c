/*
 * Yields the host activity's ViewModelStore, giving resolved ViewModels activity scope; requires
 * an attached fragment.
 */
package com.alibaba.ib.camera.mark.biz.camera.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStore9(private val fragment: Fragment): () -> ViewModelStore {
  override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
