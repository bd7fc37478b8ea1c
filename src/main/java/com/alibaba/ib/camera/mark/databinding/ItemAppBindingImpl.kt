/*
 * Binds one app row, whose root is a single TextView, to an OfflineAppModel. setVariable stores
 * the model, sets bit 0x1 and requests a rebind. executeBindings clears the mask under the lock
 * and, when 0x1 or the full-rebind bit 0x2 was set, restyles the row and sets its text.
 */
package com.alibaba.ib.camera.mark.databinding

import androidx.databinding.adapters.TextViewBindingAdapter
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.library.R
import com.alibaba.ib.camera.mark.core.network.entity.OfflineAppModel

class ItemAppBindingImpl private constructor(
    component: DataBindingComponent?, view: View, values: Array<Any?>
) : ItemAppBinding(
    component, view, 0
) {

  /**
   * Bit 0x1 tracks app and bit 0x2 is the full rebind set by invalidateAll(). The 0x3 guards test either bit.
   */
  var mDirtyFlags = -0x1L

  val inflateView: TextView

  init {
    inflateView = values[0] as TextView
    inflateView.tag = null

    view.setTag(R.id.dataBinding, this)
    invalidateAll()
  }

  constructor(component: DataBindingComponent?, view: View) : this(
      component, view, ViewDataBinding.mapBindings(component, view, 1, null, null)
  )

  override fun invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L
    }
    requestRebind()
  }

  override fun hasPendingBindings(): Boolean {
    synchronized(this) {
      return mDirtyFlags != 0L
    }
  }

  override fun onFieldChange(i: Int, o: Any, i2: Int): Boolean {
    return false
  }

  /**
   * Ids other than 18 return false and leave the binding untouched.
   */
  override fun setVariable(i: Int, o: Any?): Boolean {
    var b = true
    when (i) {
      18 -> {
        this.app = (o as OfflineAppModel?)
        synchronized(this) {
          mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyPropertyChanged(18)
        requestRebind()
      }
      else -> b = false
    }
    return b
  }

  override fun executeBindings() {
    val dirtyFlags = synchronized(this) {
      val flags = mDirtyFlags
      mDirtyFlags = 0L
      flags
    }
    val app = this.app
    val selected: Boolean
    val name: String?

    if ((dirtyFlags and 0x3L) != 0L && app != null) {
      selected = app.selected
      name = app.name
    } else {
      selected = false
      name = null
    }

    if ((dirtyFlags and 0x3L) != 0L) {
      if (selected) {
        inflateView.setBackgroundResource(com.alibaba.ib.camera.mark.R.color.theme_light_blue)
        val drawable = inflateView.resources.getDrawable(com.alibaba.ib.camera.mark.R.drawable.ic_success)
        // setCompoundDrawables draws with the drawable's own bounds, so they are fixed here at 42
        // by 30 pixels before the icon goes into the end slot.
        drawable.setBounds(0, 0, 42, 30)
        inflateView.setCompoundDrawables(null, null, drawable, null)
        val rosy = ContextCompat.getColor(inflateView.context, com.alibaba.ib.camera.mark.R.color.primary_color)
        inflateView.setTextColor(rosy)
      } else {
        // The unselected branch undoes each change of the selected branch: white background, no
        // compound drawables and the title text color.
        inflateView.setBackgroundColor(ContextCompat.getColor(inflateView.context, com.alibaba.ib.camera.mark.R.color.white))
        inflateView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
        val rosy = ContextCompat.getColor(inflateView.context, com.alibaba.ib.camera.mark.R.color.text_title_black)
        inflateView.setTextColor(rosy)
      }

      TextViewBindingAdapter.setText(inflateView, name)
    }
  }
}
