/*
 * Loads a media item's thumbnail into a pinch-zoom image view, taking Glide's request scope from
 * the bound fragment when it is attached and from the view otherwise. setVariable stores the
 * fragment or the model, ORs a bit into mDirtyFlags (0x1 fragment, 0x2 model, 0x4 full
 * invalidation) and schedules a rebind. executeBindings takes and clears those bits under the
 * instance lock, then issues one Glide request. Remote and local addresses go through different
 * request chains.
 */
package com.alibaba.ib.camera.mark.databinding

import android.net.Uri
import android.util.SparseIntArray
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.alibaba.ib.camera.mark.R
import com.alibaba.ib.camera.mark.core.lifecycle.glide.CustomGlideUrl
import com.alibaba.ib.camera.mark.core.model.entity.MediaStoreModel
import com.alibaba.ib.camera.mark.core.model.entity.MediaUrl
import com.alibaba.ib.camera.mark.core.uikit.widget.customview.PinchImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions

class ItemImageMediaBindingImpl : ItemImageMediaBinding {
    /**
     * Starts with every bit set, so hasPendingBindings reports true from construction until the
     * first binding pass clears it.
     */
    var mDirtyFlags: Long = -1

    val rootLayout: ConstraintLayout

    /**
     * mapBindings collects three views into slots 0 to 2, and sViewsWithIds places iv_media_origin
     * in slot 2 even though it has no binding expression of its own.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root,
        ViewDataBinding.mapBindings(
            bindingComponent,
            root,
            3,
            null,
            sViewsWithIds
        )
    ) {
    }

    /**
     * Slot 0 is the root layout and slots 1 and 2 are the two PinchImageViews; the 0 means no
     * observable fields are tracked, which is why onFieldChange has nothing to handle.
     */
    private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : super(
        bindingComponent,
        root,
        0,
        bindings[1] as PinchImageView,
        bindings[2] as PinchImageView
    ) {
        mDirtyFlags = -1
        // Clears the layout tag that mapBindings used to locate the view.
        image.setTag(null)
        rootLayout = bindings[0] as ConstraintLayout
        rootLayout.setTag(null)
        // Registering the binding on the root lets the library look up this instance from the view
        // later.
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
            // Assigns rather than ORs, leaving only the invalidation bit; the 0x7 mask in
            // executeBindings still matches it, so the next pass rebinds everything.
            mDirtyFlags = 0x4L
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

    // variable ids: 30 is the fragment, 20 the media store model
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (30 == variableId) {
            // A variable of any other type fails this cast with a ClassCastException.
            this.fragment = variable as Fragment?
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            notifyPropertyChanged(30)
            // requestRebind defers executeBindings, so setting both variables back to back leads
            // to a single pass with flags 0x3.
            requestRebind()
        } else if (20 == variableId) {
            this.mediaStore = variable as MediaStoreModel?
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
            }
            notifyPropertyChanged(20)
            requestRebind()
        } else {
            // Returning false tells the caller that this binding has no variable with that id.
            return false
        }
        return true
    }

    override fun executeBindings() {
        var dirtyFlags: Long = 0
        // Because the flags are swapped under the lock, a setVariable that arrives during the pass
        // sets bits for the next pass instead of having them wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val fragment = this.fragment
        val mediaStore = this.mediaStore
        var mediaStoreThumbUrl: MediaUrl? = null

        // Any one of the three bits triggers a full rebind; for example, flags 0x1 after a
        // fragment change still reload the image.
        if (dirtyFlags and 0x7L != 0L) {
            if (mediaStore != null) {
                // read mediaStore.thumbUrl
                mediaStoreThumbUrl = mediaStore.thumbUrl
            }
        }
        if (dirtyFlags and 0x7L != 0L) {
            val imageView = this.image
            if (mediaStoreThumbUrl == null) {
                // A null thumbnail clears the view, so a reused item does not keep the previous
                // picture.
                imageView.setImageDrawable(null)
            } else {
                // A fragment that is not added, or is detached, falls back to the view, which ties
                // the request to the view's context instead.
                val manager = if (fragment != null && fragment.isAdded && !fragment.isDetached) {
                    Glide.with(fragment)
                } else {
                    Glide.with(imageView)
                }
                // http urls are wrapped in CustomGlideUrl, anything else is parsed as a local uri
                if (mediaStoreThumbUrl.mediaUrl.startsWith("http")) {
                    // Remote loads pass the key together with the URL and decode at 150 by 150
                    // pixels, while the local branch below has no size override. Both branches
                    // load a 10 percent thumbnail first and show ic_error on failure.
                    manager.load(CustomGlideUrl(mediaStoreThumbUrl.key, mediaStoreThumbUrl.mediaUrl))
                        .thumbnail(0.1f)
                        .error(R.drawable.ic_error)
                        .priority(Priority.HIGH)
                        .skipMemoryCache(false)
                        .apply(RequestOptions().override(150, 150))
                        .dontAnimate()
                        .into(imageView)
                } else {
                    manager.load(Uri.parse(mediaStoreThumbUrl.mediaUrl))
                        .thumbnail(0.1f)
                        .error(R.drawable.ic_error)
                        .priority(Priority.HIGH)
                        .skipMemoryCache(false)
                        .dontAnimate()
                        .into(imageView)
                }
            }
        }
    }

    companion object {
        val sViewsWithIds = SparseIntArray()

        init {
            // Slot 2 matches the second PinchImageView cast in the private constructor.
            sViewsWithIds.put(R.id.iv_media_origin, 2)
        }
    }

}
