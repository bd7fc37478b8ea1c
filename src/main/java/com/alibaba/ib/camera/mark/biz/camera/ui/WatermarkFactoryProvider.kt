/*
 * Returns WatermarkViewModel.factory on each call, for places that expect a lambda producing a
 * ViewModel factory.
 */
package com.alibaba.ib.camera.mark.biz.camera.ui

import androidx.lifecycle.ViewModelProvider
import com.alibaba.ib.camera.mark.biz.camera.viewmodel.WatermarkViewModel

object WatermarkFactoryProvider: () -> ViewModelProvider.Factory {
  override fun invoke(): ViewModelProvider.Factory = WatermarkViewModel.factory
}
