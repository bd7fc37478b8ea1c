/*
 * Binds one album cell's views to four variables: selected, choosable, checkVisible and a
 * MediaStoreModel. Each setter stores its value, ORs its own bit into mDirtyFlags under the lock,
 * notifies its property id and requests a rebind. setVariable routes ids 15, 16, 17 and 19 to
 * those setters. executeBindings takes and clears the mask, recomputes only the values whose bits
 * or the full-rebind bit are set, and writes just the matching view groups.
 */
package com.alibaba.ib.camera.mark.databinding

import androidx.databinding.adapters.TextViewBindingAdapter
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.core.model.entity.MediaStoreModel
import common.utils.ViewBindingAdapters
import java.text.SimpleDateFormat
import java.util.Date

/**
 * The fourteen-slot values array fills the superclass views from slot 4 and slots 7 to 13. Slots
 * 12 and 13 are found by view id through sViewsWithIds rather than by tag.
 */
class ItemIbAlbumBindingImpl private constructor(
    component: DataBindingComponent?, view: View, values: Array<Any?>
) : ItemIbAlbumBinding(
    component, view, 0, values[7] as ConstraintLayout, values[4] as ImageView,
    values[12] as ImageFilterView, values[13] as ConstraintLayout,
    values[10] as LinearLayout, values[11] as TextView,
    values[9] as TextView, values[8] as TextView
) {

  /**
   * Bits: 0x1 selected, 0x2 choosable, 0x4 checkVisible, 0x8 mediaStore, 0x10 full rebind. Each
   * guard in executeBindings() combines one input bit with 0x10, and the 0x1a mask is choosable, mediaStore or
   * full rebind.
   */
  var mDirtyFlags = -0x1L

  val inflateView: ConstraintLayout
  val checkRingView: View
  val checkNumView: TextView
  val checkImageView: ImageView
  val durationView: TextView
  val maskView: View

  init {
    root.tag = null
    thumbnail.tag = null
    titleBar.tag = null

    inflateView = values[1 - 1] as ConstraintLayout
    inflateView.tag = null

    this.checkRingView = values[1] as View
    this.checkRingView.tag = null

    checkNumView = values[2] as TextView
    checkNumView.tag = null

    checkImageView = values[3] as ImageView
    checkImageView.tag = null

    durationView = values[5] as TextView
    durationView.tag = null

    maskView = values[6] as View
    maskView.tag = null

    this.primaryText.tag = null
    this.secondaryText.tag = null
    badgeText.tag = null

    view.setTag(androidx.databinding.library.R.id.dataBinding, this)
    invalidateAll()
  }

  constructor(component: DataBindingComponent?, view: View) : this(
      component, view, ViewDataBinding.mapBindings(component, view, 14, null, sViewsWithIds)
  )

  override fun invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x10L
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
   * Any id other than 15, 16, 17 or 19 returns false without touching state.
   */
  override fun setVariable(i: Int, o: Any?): Boolean {
    var b = true
    when (i) {
      15 -> setSelected(o as Boolean?)
      16 -> setChoosable(o as Boolean?)
      17 -> setCheckVisible(o as Boolean?)
      19 -> setMediaStore(o as MediaStoreModel?)
      else -> b = false
    }
    return b
  }


  /**
   * Each setter writes its field before setting its bit under the lock, then notifies its own id.
   * The four differ only in field, bit and id; for example, setChoosable uses 0x2 and id 16.
   */
  override fun setSelected(selected: Boolean?) {
    this.selected = selected
    synchronized(this) {
      mDirtyFlags = mDirtyFlags or 0x1L
    }
    notifyPropertyChanged(15)
    requestRebind()
  }

  override fun setChoosable(choosable: Boolean?) {
    this.choosable = choosable
    synchronized(this) {
      mDirtyFlags = mDirtyFlags or 0x2L
    }
    notifyPropertyChanged(16)
    requestRebind()
  }

  override fun setCheckVisible(checkVisible: Boolean?) {
    this.checkVisible = checkVisible
    synchronized(this) {
      mDirtyFlags = mDirtyFlags or 0x4L
    }
    notifyPropertyChanged(17)
    requestRebind()
  }

  override fun setMediaStore(mediaStore: MediaStoreModel?) {
    this.mediaStore = mediaStore
    synchronized(this) {
      mDirtyFlags = mDirtyFlags or 0x8L
    }
    notifyPropertyChanged(19)
    requestRebind()
  }

  override fun executeBindings() {
    // Snapshot-and-clear: a setter that runs during this pass sets its bit again and gets another
    // pass.
    val dirtyFlags = synchronized(this) {
      val flags = mDirtyFlags
      mDirtyFlags = 0L
      flags
    }
    val selected = this.selected
    val choosable = this.choosable
    val checkVisible = this.checkVisible
    val mediaStore = this.mediaStore

    var bindingSelected = false
    var bindingSelectedInverse = false
    // safeUnbox maps null to false, so a null selected gives bindingSelected false and
    // bindingSelectedInverse true.
    if ((dirtyFlags and 0x11L) != 0L) {
      bindingSelected = ViewDataBinding.safeUnbox(selected)
      bindingSelectedInverse = ViewDataBinding.safeUnbox(!bindingSelected)
    }
    var notChoosable = false
    // A null or false choosable makes notChoosable true; only true makes it false.
    if ((dirtyFlags and 0x12L) != 0L) {
      notChoosable = ViewDataBinding.safeUnbox(!ViewDataBinding.safeUnbox(choosable))
    }
    var checkHidden = false
    // checkHidden is true unless checkVisible is exactly true.
    if ((dirtyFlags and 0x14L) != 0L) {
      checkHidden = ViewDataBinding.safeUnbox(!ViewDataBinding.safeUnbox(checkVisible))
    }

    var isInProgress = false
    var isVideo = false
    var teamName: String? = null
    var checkNumStr: String? = null
    var dateAdded: Date? = null
    var status = 0
    var checkImageDrawable: Drawable? = null
    var checkRingDrawable: Drawable? = null
    var userName: String? = null
    var hideDuration = false
    var maskViewInverse = false
    var userNameEmpty = false
    // The outer block runs for choosable as well as mediaStore, because userName and choosable
    // together decide titleBarGone. The inner 0x18 block reads the rest of the model only for
    // mediaStore or a full rebind. Example: with only 0x2 dirty, userName is read, but the
    // drawables and texts keep their defaults and are not written.
    if ((dirtyFlags and 0x1aL) != 0L) {
      if ((dirtyFlags and 0x18L) != 0L) {
        var checkNum = 0
        var showMashView = false
        if (mediaStore != null) {
          checkNumStr = mediaStore.getCheckNumStr()
          isInProgress = mediaStore.isInUploadProcess()
          dateAdded = mediaStore.dateAdded
          isVideo = mediaStore.isVideo
          teamName = mediaStore.teamName
          status = mediaStore.status
          checkNum = mediaStore.checkNum
          showMashView = mediaStore.showMashView()
        }
        hideDuration = !isVideo
        // checkNum 2 picks ic_check and ic_checked_ring. A checkNum of 0 or below, as with a null
        // model, gives ic_unchecked_ring to both views.
        val checkNumPositive = 0 < checkNum
        maskViewInverse = !showMashView
        if (checkNumPositive) {
          checkImageDrawable = AppCompatResources.getDrawable(checkImageView.context, R.drawable.ic_check)
        } else {
          checkImageDrawable = AppCompatResources.getDrawable(checkImageView.context, R.drawable.ic_unchecked_ring)
        }
        if (checkNumPositive) {
          checkRingDrawable = AppCompatResources.getDrawable(checkRingView.context, R.drawable.ic_checked_ring)
        } else {
          checkRingDrawable = AppCompatResources.getDrawable(checkRingView.context, R.drawable.ic_unchecked_ring)
        }
      }
      userName = mediaStore?.userName
      userNameEmpty = userName.isNullOrEmpty()
    }

    var contentUri: Uri? = null
    var videoDuration: Long? = null
    // contentUri and videoDuration are read only for videos; otherwise both stay null.
    if ((dirtyFlags and 0x18L) != 0L && isVideo) {
      contentUri = mediaStore?.contentUri
      videoDuration = mediaStore?.videoDuration
    }

    // The title bar is hidden when there is no user name or the item is choosable.
    val titleBarGone = (dirtyFlags and 0x1aL) != 0L &&
        (userNameEmpty || ViewDataBinding.safeUnbox(choosable))

    if ((dirtyFlags and 0x12L) != 0L) {
      ViewBindingAdapters.setGone(root, notChoosable)
    }
    if ((dirtyFlags and 0x18L) != 0L) {
      thumbnail.visibility = if (isInProgress) View.VISIBLE else View.GONE
      ViewBindingAdapters.setUploadStatus(thumbnail, status)
      checkRingView.background = checkRingDrawable
      TextViewBindingAdapter.setText(checkNumView, checkNumStr)
      checkImageView.setImageDrawable(checkImageDrawable)
      ViewBindingAdapters.setGone(durationView, hideDuration)
      ViewBindingAdapters.setVideoUri(durationView, contentUri)
      // This runs after setVideoUri, so when a duration is known its formatted value is the last
      // text this pass writes to durationView.
      if (videoDuration != null) {
        durationView.setText(ViewBindingAdapters.formatDuration(videoDuration))
      }
      ViewBindingAdapters.setGone(maskView, maskViewInverse)
      TextViewBindingAdapter.setText(primaryText, userName)
      TextViewBindingAdapter.setText(secondaryText, teamName)
      // A null dateAdded clears the text. Otherwise SimpleDateFormat formats the date with its
      // default locale and time zone.
      badgeText.text = dateAdded?.let { SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(it) }
    }
    if ((dirtyFlags and 0x1aL) != 0L) {
      ViewBindingAdapters.setGone(titleBar, titleBarGone)
    }
    if ((dirtyFlags and 0x11L) != 0L) {
      // The ring and the number get the inverse flag while checkImageView gets the plain one. A
      // true selected passes false, false, true, and a null or false one passes true, true, false.
      ViewBindingAdapters.setGone(checkRingView, bindingSelectedInverse)
      ViewBindingAdapters.setGone(checkNumView, bindingSelectedInverse)
      ViewBindingAdapters.setGone(checkImageView, bindingSelected)
    }
    if ((dirtyFlags and 0x14L) != 0L) {
      ViewBindingAdapters.setGone(secondaryText, checkHidden)
    }
  }

  companion object {
    /**
     * Maps two view ids to slots 12 and 13 of the values array, which hold the ImageFilterView and
     * ConstraintLayout handed to the superclass.
     */
    val sViewsWithIds: SparseIntArray = SparseIntArray().apply {
      put(R.id.im_thumbnail, 12)
      put(R.id.iv_exec, 13)
    }
  }
}
