/*
 * Binds one album cell's views to two variables: a nullable Boolean selected state and a
 * MediaStoreModel. setVariable stores a value, ORs its bit into mDirtyFlags under the object lock
 * and requests a rebind. executeBindings later takes and clears the mask, then updates only the
 * selection views, the media views, or both. Bit 0x1 is selected, 0x2 is mediaStore and 0x4 is the
 * full rebind queued by init.
 */
package com.alibaba.ib.camera.mark.databinding

import androidx.databinding.adapters.TextViewBindingAdapter
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.library.R
import com.alibaba.ib.camera.mark.core.model.entity.MediaStoreModel
import com.alibaba.ib.camera.mark.core.model.entity.MediaUrl
import common.utils.ViewBindingAdapters

/**
 * The values array holds ten slots from mapBindings, and slots 7, 1, 2 and 5 go to the superclass.
 * The zero field count means no observable fields are tracked.
 */
class ItemAlbumBindingImpl private constructor(
  component: DataBindingComponent?, view: View, values: Array<Any?>
) : ItemAlbumBinding(
  component, view, 0, values[7] as ImageView, values[1] as ImageFilterView,
  values[2] as ConstraintLayout, values[5] as ConstraintLayout
) {

  /**
   * Every bit is set until init calls invalidateAll(), which narrows the mask to the full-rebind bit.
   */
  var mDirtyFlags = -0x1L

  val inflateView: LinearLayout
  val ringView: View
  val checkNumView: TextView
  val checkView: View
  val durationView: TextView
  val maskView: View

  init {
    imageView.tag = null
    filterImage.tag = null
    container.tag = null
    selectedOverlay.tag = null

    inflateView = values[0] as LinearLayout
    inflateView.tag = null

    this.ringView = values[3] as View
    this.ringView.tag = null

    checkNumView = values[4] as TextView
    checkNumView.tag = null

    checkView = values[6] as View
    checkView.tag = null

    durationView = values[8] as TextView
    durationView.tag = null

    maskView = values[9] as View
    maskView.tag = null

    view.setTag(R.id.dataBinding, this)
    invalidateAll()
  }

  constructor(component: DataBindingComponent?, view: View) : this(
    component, view, ViewDataBinding.mapBindings(component, view, 10, null, null)
  )

  /**
   * Replaces any pending bits with 0x4 alone. Every guard in executeBindings() includes 0x4, so the next pass
   * rewrites all views.
   */
  override fun invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x4L
    }
    requestRebind()
  }

  override fun hasPendingBindings(): Boolean {
    synchronized(this) {
      return mDirtyFlags != 0L
    }
  }

  /**
   * Always false, because the binding registers no observable fields that could mark it dirty.
   */
  override fun onFieldChange(i: Int, o: Any, i2: Int): Boolean {
    return false
  }

  /**
   * Accepts only ids 15 (selected) and 19 (mediaStore), and any other id returns false with no
   * change. Example: setVariable(15, true) sets 0x1, so the next pass passes the 0x5 guard but not
   * the 0x6 guard, and rewrites only container and selectedOverlay.
   */
  override fun setVariable(i: Int, o: Any?): Boolean {
    var b = true
    when (i) {
      15 -> {
        this.selected = o as Boolean?
        synchronized(this) {
          mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyPropertyChanged(15)
        requestRebind()
      }
      19 -> {
        this.mediaStore = o as MediaStoreModel?
        synchronized(this) {
          mDirtyFlags = mDirtyFlags or 0x2L
        }
        notifyPropertyChanged(19)
        requestRebind()
      }
      else -> b = false
    }
    return b
  }

  override fun executeBindings() {
    // The mask is copied and zeroed in one locked step. A setter that runs during the pass sets
    // its bit again and gets another pass instead of being lost.
    val dirtyFlags = synchronized(this) {
      val flags = mDirtyFlags
      mDirtyFlags = 0L
      flags
    }
    val selected = this.selected
    val mediaStore = this.mediaStore
    var selectedMask = false
    var selectedInvert = false
    // safeUnbox maps null to false, so a null selected gives selectedMask false and selectedInvert
    // true.
    if ((dirtyFlags and 0x5L) != 0L) {
      selectedMask = ViewDataBinding.safeUnbox(selected)
      selectedInvert = ViewDataBinding.safeUnbox(!selectedMask)
    }
    var isVideo = false
    var isInProgress = false
    var checkNumStr: String? = null
    var status = 0
    var thumbUrl: MediaUrl? = null
    var drawable: Drawable? = null
    var checkNumDrawable: Drawable? = null
    var maskViewInvert = false
    var hideDuration = false
    // With a null model the defaults stand: checkNum 0 picks both unchecked drawables, isVideo
    // false hides the duration, showMashView false gives maskViewInvert true, and thumbUrl stays
    // null.
    if ((dirtyFlags and 0x6L) != 0L) {
      var checkNum = 0
      var showMashView = false
      if (mediaStore != null) {
        status = mediaStore.status
        checkNumStr = mediaStore.getCheckNumStr()
        isInProgress = mediaStore.isInUploadProcess()
        checkNum = mediaStore.checkNum
        showMashView = mediaStore.showMashView()
        isVideo = mediaStore.isVideo
        thumbUrl = mediaStore.thumbUrl
      }
      // Only a positive count counts as checked. checkNum 3 gives ic_check to checkView and
      // ic_checked_ring to ringView, while 0 or below gives ic_unchecked_ring to both.
      val checkNumPositive = 0 < checkNum
      maskViewInvert = !showMashView
      hideDuration = !isVideo
      if (checkNumPositive) {
        drawable = AppCompatResources.getDrawable(checkView.context, com.alibaba.ib.camera.mark.R.drawable.ic_check)
      } else {
        drawable = AppCompatResources.getDrawable(checkView.context, com.alibaba.ib.camera.mark.R.drawable.ic_unchecked_ring)
      }
      checkNumDrawable = AppCompatResources.getDrawable(
          ringView.context,
          if (checkNumPositive) com.alibaba.ib.camera.mark.R.drawable.ic_checked_ring
          else com.alibaba.ib.camera.mark.R.drawable.ic_unchecked_ring
      )
    }
    var contentUri: Uri? = null
    if ((dirtyFlags and 0x6L) != 0L && isVideo) {
      contentUri = mediaStore?.contentUri
    }

    if ((dirtyFlags and 0x6L) != 0L) {
      imageView.visibility = if (isInProgress) View.VISIBLE else View.GONE
      ViewBindingAdapters.setUploadStatus(imageView, status)
      ViewBindingAdapters.loadMediaUrl(filterImage, thumbUrl)
      ringView.background = checkNumDrawable
      TextViewBindingAdapter.setText(checkNumView, checkNumStr)
      checkView.background = drawable
      ViewBindingAdapters.setGone(durationView, hideDuration)
      ViewBindingAdapters.setVideoUri(durationView, contentUri)
      ViewBindingAdapters.setGone(maskView, maskViewInvert)
    }
    // container and selectedOverlay receive opposite flags, so for any selected value exactly one
    // of the two calls gets true.
    if ((dirtyFlags and 0x5L) != 0L) {
      ViewBindingAdapters.setGone(container, selectedInvert)
      ViewBindingAdapters.setGone(selectedOverlay, selectedMask)
    }
  }
}
