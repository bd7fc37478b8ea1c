/*
 * Writes the dateAdded of a MediaStoreModel into one TextView as a formatted date followed by a
 * weekday label. setMediaStore, also reached through setVariable id 19, stores the model, sets bit
 * 0x1 and requests a rebind. executeBindings clears the mask and rewrites the text when 0x1 or the
 * full-rebind bit 0x2 is set.
 */
package com.alibaba.ib.camera.mark.databinding

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.library.R
import app.util.text.newBuilderStringChar
import com.alibaba.ib.camera.mark.core.model.entity.MediaStoreModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class ItemIbAlbumTitleBindingImpl private constructor(
    component: DataBindingComponent?, view: View, values: Array<Any?>
) : ItemIbAlbumTitleBinding(component, view, 0) {

  var mDirtyFlags = -0x1L

  val inflateView: ConstraintLayout
  val dateView: TextView

  init {
    inflateView = values[0] as ConstraintLayout
    inflateView.tag = null

    dateView = values[1] as TextView
    dateView.tag = null

    view.setTag(R.id.dataBinding, this)
    invalidateAll()
  }

  constructor(component: DataBindingComponent?, view: View) : this(
      component, view, ViewDataBinding.mapBindings(component, view, 2, null, null)
  )

  /**
   * Bit 0x1 tracks mediaStore. Only the full-rebind bit 0x2 remains after invalidateAll(), so the first pass
   * formats whatever date is set.
   */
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

  override fun setVariable(i: Int, o: Any?): Boolean {
    var b = true
    when (i) {
      19 -> {
        setMediaStore(o as MediaStoreModel?)
      }
      else -> b = false
    }
    return b
  }

  override fun setMediaStore(mediaStore: MediaStoreModel?) {
    this.mediaStore = mediaStore
    synchronized(this) {
      mDirtyFlags = mDirtyFlags or 0x1L
    }
    notifyPropertyChanged(19)
    requestRebind()
  }

  override fun executeBindings() {
    val dirtyFlags = synchronized(this) {
      val flags = mDirtyFlags
      mDirtyFlags = 0L
      flags
    }
    val mediaStore: MediaStoreModel? = this.mediaStore
    // A null model yields a null date, and the else branch then clears the text.
    val dateAdded: Date? =
        if ((dirtyFlags and 0x3L) != 0L && mediaStore != null) mediaStore.dateAdded else null

    if ((dirtyFlags and 0x3L) != 0L) {
      if (dateAdded != null) {
        val dateText = SimpleDateFormat("yyyy年MM月dd日").format(dateAdded)
        val weekDays = arrayListOf<String>("周日", "周一", "周二", "周三", "周四", "周五", "周六")
        // Calendar.getInstance uses the default time zone, as the SimpleDateFormat above does, so
        // the date and the weekday come from the same zone.
        val calendar = Calendar.getInstance()
        calendar.time = dateAdded
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes the seven
        // labels from 0 to 6. A Sunday picks the first entry and a Saturday the last, and a
        // negative index is clamped to 0.
        val i = calendar.get(Calendar.DAY_OF_WEEK) - 1

        val str = newBuilderStringChar(dateText, ' ').append(weekDays[if (i < 0) 0 else i])
        dateView.text = str.toString()
      } else {
        dateView.text = null
      }
    }
  }
}
