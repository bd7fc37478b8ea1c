/*
 * Binds a media item into a small album cell made up of a thumbnail, a check ring with a selection
 * number, a check view and a duration text. setVariable sets bit 0x1 and invalidateAll sets 0x2.
 * executeBindings clears the flags under the lock and, when either bit is set, derives all view
 * state from the item before applying it. Photos show the check ring, the number and the check
 * view, while videos show the duration text instead.
 */
package com.alibaba.ib.camera.mark.databinding

import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.core.model.entity.MediaStoreModel
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import androidx.databinding.adapters.TextViewBindingAdapter
import common.utils.ViewBindingAdapters

class ItemTodayAlbumSmallBindingImpl : ItemTodayAlbumSmallBinding {
    /**
     * -1 keeps hasPendingBindings true until the first pass.
     */
    var mDirtyFlags: Long = -1

    val rootLayout: ConstraintLayout

    val checkBackground: View
    val checkNumText: TextView
    val durationText: TextView

    /**
     * Six views go into slots 0 to 5, and no layout ids are added.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root,
        ViewDataBinding.mapBindings(
            bindingComponent, root,
            6, null, null)) {
    }
    /**
     * Slot 1 is the image filter view and slot 2 is the check view; the 0 means no observable
     * fields, which is why onFieldChange returns false.
     */
    private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : super(
        bindingComponent,
        root,
        0,
        bindings[1] as ImageFilterView,
        bindings[2] as View
    ) {
        mDirtyFlags = -1
        this.imageFilter.setTag(null)
        rootLayout = bindings[0] as ConstraintLayout
        rootLayout.setTag(null)
        checkBackground = bindings[3] as View
        checkBackground.setTag(null)
        checkNumText = bindings[4] as TextView
        checkNumText.setTag(null)
        durationText = bindings[5] as TextView
        durationText.setTag(null)
        this.checkView.setTag(null)
        // Lets the library find this binding from the root view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this)
        invalidateAll()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Only bit 0x2 remains, and the 0x3 mask in executeBindings accepts it for a full
            // rebind.
            mDirtyFlags = 2L
        }
        requestRebind()
    }

    override fun onFieldChange(
        localFieldId: Int,
        `object`: Any,
        fieldId: Int
    ): Boolean {
        return false
    }

    // variable id 19 is the media model
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (19 == variableId) {
            // A value that is not a MediaStoreModel fails this cast.
            this.media = variable as MediaStoreModel?
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            notifyPropertyChanged(19)
            // The rebind is deferred, so the pass reads whatever media is set at the moment it
            // runs.
            requestRebind()
        } else {
            return false
        }
        return true
    }

    override fun executeBindings() {
        var dirtyFlags: Long = 0
        synchronized(this) {
            // Taking and clearing the flags inside the lock keeps the bit from a concurrent
            // setVariable for the next pass.
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        var mediaIsVideo: Boolean = false
        val media = this.media
        // With a null media the defaults apply: checkNum 0 gives the unchecked ring, and isVideo
        // false shows the check views and hides the duration text.
        var mediaCheckNum: Int = 0
        var mediaCheckNumStr: String? = null
        var uriTag: Uri? = null
        var mediaContentUri: Uri? = null
        var mediaIsVideoF1 = false
        var mediaIsVideoF4 = false
        var androidGraphicsDrawableDrawable: Drawable? = null

        if (dirtyFlags and 0x3L != 0L) {
            // With a non-null media, all four values are read from it; the number label's text
            // comes from getCheckNumStr rather than from checkNum.
            if (media != null) {
                // read media.checkNum
                mediaCheckNum = media.checkNum
                // read media.getCheckNumStr()
                mediaCheckNumStr = media.getCheckNumStr()
                // read media.isVideo
                mediaIsVideo = media.isVideo
                // read media.contentUri
                mediaContentUri = media.contentUri
            }


            if ((dirtyFlags and 0x3L) != 0L) {
                if (mediaIsVideo) {
                    dirtyFlags = dirtyFlags or 0x20L
                } else {
                    dirtyFlags = dirtyFlags or 0x10L
                }
            }
            // mediaIsVideoF1 is the inverse of isVideo and drives the photo-only views.
            if (!mediaIsVideo) {
                mediaIsVideoF1 = true
            } else {
                mediaIsVideoF1 = false
            }
            // Any checkNum above 0 counts as selected: checkNum 3 gives the checked ring, while 0
            // or a negative value gives the unchecked one.
            if (mediaCheckNum > 0) {
                mediaIsVideoF4 = true
            } else {
                mediaIsVideoF4 = false
            }


            if ((dirtyFlags and 0x3L) != 0L) {
                if (mediaIsVideoF4) {
                    dirtyFlags = dirtyFlags or 0x8L
                } else {
                    dirtyFlags = dirtyFlags or 0x4L
                }
            }
            // Only videos hand their URI to the duration text; a photo passes null.
            if (mediaIsVideo) {
                uriTag = mediaContentUri
            } else {
                uriTag = null
            }

            // The ring drawable is resolved from the check background's context on every bound
            // pass.
            androidGraphicsDrawableDrawable = AppCompatResources.getDrawable(this.checkBackground.context,
                if (mediaIsVideoF4)
                    R.drawable.ic_checked_ring
                else
                    R.drawable.ic_unchecked_ring)
        }

        if (dirtyFlags and 0x3L != 0L) {
            if (mediaContentUri == null) {
                this.imageFilter.setImageDrawable(null)
            } else {
                // Loads a 10 percent thumbnail first, decodes at 100 by 100 pixels and shows
                // ic_error on failure.
                Glide.with(this.imageFilter)
                    .load(mediaContentUri)
                    .thumbnail(0.1f)
                    .error(R.drawable.ic_error)
                    .apply(RequestOptions().override(100, 100))
                    .dontAnimate()
                    .into(this.imageFilter)
            }
            // The duration text follows isVideo, while the check background, number and check view
            // follow its inverse.
            ViewBindingAdapters.setVisible(this.checkBackground, mediaIsVideoF1)
            // The background is replaced even when the view is hidden for a video.
            this.checkBackground.setBackground(androidGraphicsDrawableDrawable)
            ViewBindingAdapters.setVisible(this.checkNumText, mediaIsVideoF1)
            // This adapter skips the update when the text has not changed.
            TextViewBindingAdapter.setText(this.checkNumText, mediaCheckNumStr)
            ViewBindingAdapters.setVisible(this.durationText, mediaIsVideo)
            // The duration text receives the URI even while it is hidden, and receives null for
            // photos.
            ViewBindingAdapters.setVideoUri(this.durationText, uriTag)
            ViewBindingAdapters.setVisible(this.checkView, mediaIsVideoF1)
        }
    }

}
