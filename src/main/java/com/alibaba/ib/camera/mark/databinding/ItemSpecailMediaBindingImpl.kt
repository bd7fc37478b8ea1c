/*
 * Shows a media item as an image, a type icon, an Exif-based description label and a video view,
 * and follows the item's playStatus LiveData. The dirty bits are 0x1 for a playStatus change
 * reported through onFieldChange, 0x2 for a new model from setVariable and 0x4 for invalidateAll.
 * executeBindings re-registers the LiveData on any bit and rebinds the model-driven views only on
 * 0x2 or 0x4. It passes the current play status to the video view on every pass.
 */
package com.alibaba.ib.camera.mark.databinding

import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import androidx.camera.core.impl.utils.Exif
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.core.model.entity.MediaStoreModel
import com.alibaba.ib.camera.mark.core.uikit.widget.customview.PinchImageView
import com.bumptech.glide.Glide
import com.mpaas.mas.adapter.api.MPLogger
import common.utils.ViewBindingAdapters
import java.net.URLDecoder

class ItemSpecailMediaBindingImpl : ItemSpecailMediaBinding {
    var mDirtyFlags: Long = -1

    val rootLayout: ConstraintLayout

    val imageIcon: ImageView

    /**
     * Five views are mapped into slots 0 to 4, with no extra ids.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root,
        ViewDataBinding.mapBindings(
            bindingComponent,
            root,
            5,
            null,
            null
        )
    ) {
    }

    /**
     * The 1 reserves one observed slot, which holds the playStatus LiveData; slot 3 is the type
     * icon kept in imageIcon.
     */
    private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : super(
        bindingComponent,
        root,
        1,
        bindings[1] as PinchImageView,
        bindings[4] as TextView,
        bindings[2] as VideoView
    ) {
        mDirtyFlags = -1
        imageView.setTag(null)
        rootLayout = bindings[0] as ConstraintLayout
        rootLayout.setTag(null)
        imageIcon = bindings[3] as ImageView
        imageIcon.setTag(null)
        label.setTag(null)
        videoView.setTag(null)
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
            // Both the 0x6 and 0x7 masks match 0x4, so a full invalidation refreshes every view.
            mDirtyFlags = 0x4L
        }
        requestRebind()
    }

    override fun onFieldChange(
        localFieldId: Int,
        `object`: Any,
        fieldId: Int
    ): Boolean {
        when (localFieldId) {
            0 -> {
                // The cast throws if slot 0 holds anything other than a LiveData.
                `object` as LiveData<*>
                // field id 0 means all properties changed
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x1L
                    }
                    // Returning true makes the library schedule a rebind, and that rebind then
                    // sees flag 0x1.
                    return true
                }
                return false
            }
        }
        return false
    }

    // variable id 20 is the media store model
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (20 == variableId) {
            this.mediaStore = variable as MediaStoreModel?
            synchronized(this) {
                // 0x2 alone still falls inside the 0x7 mask, so the LiveData is re-registered for
                // the new model.
                mDirtyFlags = mDirtyFlags or 0x2L
            }
            notifyPropertyChanged(20)
            requestRebind()
        } else {
            variableSet = false
        }
        return variableSet
    }

    override fun executeBindings() {
        var dirtyFlags: Long = 0
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val PlayStatusLiveData: LiveData<Int>?
        val PlayStatusLiveDataValue: Int?
        val mediaStore = this.mediaStore
        var mediaStoreContentUri: Uri? = null
        var mediaStoreContentUri2: String? = null

        if (dirtyFlags and 0x7L != 0L) {


            // With only 0x1 set, flags 0x1 and 0x6 give 0, so this read is skipped and the URI
            // stays null; the 0x6 block below is skipped as well, so the views keep their content.
            if ((dirtyFlags and 0x6L) != 0L) {

                if (mediaStore != null) {
                    // read mediaStore.contentUri
                    mediaStoreContentUri = mediaStore.contentUri
                }


                if (mediaStoreContentUri != null) {
                    // read mediaStore.contentUri.toString()
                    mediaStoreContentUri2 = mediaStoreContentUri.toString()
                }
            }

            PlayStatusLiveData = mediaStore?.playStatus
            // Slot 0 now observes the current model's playStatus, or nothing when the model or its
            // LiveData is null; updates arrive only while the binding has a lifecycle owner.
            updateLiveDataRegistration(0, PlayStatusLiveData)


            // This stays null until the LiveData has been given a value.
            PlayStatusLiveDataValue = PlayStatusLiveData?.getValue()
        } else {
            PlayStatusLiveData = null
            PlayStatusLiveDataValue = null
        }
        if ((dirtyFlags and 0x6L) != 0L) {
            if (mediaStoreContentUri == null) {
                this.imageView.setImageDrawable(null)
            } else {
                // Loads the full image with no thumbnail pass and no size override, and
                // dontTransform drops the crop Glide would otherwise derive from the view's scale
                // type.
                Glide.with(this.imageView)
                    .load(mediaStoreContentUri)
                    .error(R.drawable.ic_error)
                    .dontAnimate()
                    .dontTransform()
                    .into(this.imageView)
            }
            // Called with the model even when the model is null.
            ViewBindingAdapters.bindMedia(this.imageIcon, mediaStore)
            val textView = this.label
            // For a video item, the label's visibility and text are left as they were.
            if (mediaStore == null || mediaStore.contentUri == null) {
                textView.visibility = View.GONE
            } else if (!mediaStore.isVideo) {
                // show the image description stored in the exif data
                runCatching {
                    // Failures opening the stream, parsing Exif or decoding the text are caught,
                    // logged and hide the label. A null stream skips the block
                    // silently.
                    textView.context.applicationContext.contentResolver
                        .openInputStream(mediaStore.contentUri!!)?.use { stream ->
                            val exif = Exif.createFromInputStream(stream)
                            // Only the ImageDescription tag is read, and a missing or blank value
                            // hides the label.
                            val description = exif.a.getAttribute("ImageDescription")
                            if (description.isNullOrBlank()) {
                                textView.visibility = View.GONE
                            } else {
                                // The text is URL-decoded, so plus signs become spaces and a
                                // malformed percent sequence throws into onFailure.
                                textView.text = URLDecoder.decode(description, "UTF-8")
                                textView.visibility = View.VISIBLE
                            }
                        }
                }.onFailure {
                    MPLogger.error("===TextViewBinding", "setDescription error", it)
                    textView.visibility = View.GONE
                }
            }
            // The video view's tag holds the content URI as a string, or null when there is none.
            this.videoView.setTag(mediaStoreContentUri2)
        }
        if ((dirtyFlags and 0x7L) != 0L) {
            // Runs on a playStatus-only change too, and passes null when no value has been set.
            ViewBindingAdapters.setPlayStatus(this.videoView, PlayStatusLiveDataValue)
        }
    }

}
