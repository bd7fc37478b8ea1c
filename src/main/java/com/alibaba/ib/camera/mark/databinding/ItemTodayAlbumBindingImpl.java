/*
 * Binds one MediaStoreModel to an album grid item: a cover image, a check ring with a selection
 * number, and, for videos, a state text and an overlay. setVariable stores the model and sets bit
 * 0x1, and invalidateAll sets bit 0x2. executeBindings takes a snapshot of the flags and clears
 * them under the lock, then recomputes all five child views from the model when either bit is set.
 * A null model leaves the defaults: no URI, not a video and check number 0, so the unchecked ring
 * is chosen and the video views get setVisible false.
 */
package com.alibaba.ib.camera.mark.databinding;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.library.R;

import com.alibaba.ib.camera.mark.core.model.entity.MediaStoreModel;

import common.utils.ViewBindingAdapters;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ItemTodayAlbumBindingImpl extends ItemTodayAlbumBinding {

    /**
     * Views the base binding class does not hold; the private constructor picks each one out of
     * the bindings array by its index.
     */
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final View checkView;
    @NonNull
    public final TextView checkNumText;
    @NonNull
    public final TextView checkStateText;

    public ItemTodayAlbumBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and returns six slots, with the root at index 0 and
        // the bound views at indexes 1 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, null));
    }
    private ItemTodayAlbumBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable fields are registered. Slots 1 and 2 become coverView and
        // overlayView in the base class.
        super(bindingComponent, root, 0
            , (ImageFilterView) bindings[1]
            , (View) bindings[2]
            );
        // The tags are cleared only after mapBindings has collected the views, which is why this
        // runs in the constructor and not before the bindings array is built.
        this.coverView.setTag(null);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.checkView = (View) bindings[3];
        this.checkView.setTag(null);
        this.checkNumText = (TextView) bindings[4];
        this.checkNumText.setTag(null);
        this.checkStateText = (TextView) bindings[5];
        this.checkStateText.setTag(null);
        this.overlayView.setTag(null);
        // Stores this binding on the root view so that it can be recovered from the view later.
        // invalidateAll then schedules the first full bind.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs: a full rebind replaces any partial flags, and 0x2
                // on its own still passes the 0x3 mask in executeBindings.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 19 is the one accepted here. Any other id returns false and leaves the flags
        // untouched.
        if (19 == variableId) {
            this.mMediaStore = (MediaStoreModel) variable;
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            // Observers of the binding hear of the change first, then a rebind is scheduled. The
            // views themselves are not touched until executeBindings runs.
            notifyPropertyChanged(19);
            requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is nothing to mark dirty here.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying and zeroing under the lock means a setVariable that arrives during the bind
            // sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MediaStoreModel currentViewmediaStore = mMediaStore;

        boolean currentViewIsVideo = false;
        String currentViewCheckNumStr = null;
        boolean currentViewCheckNumBoolean = false;
        Uri currentViewContentUri = null;
        Drawable checkViewDrawableIcCheckedRingDrawableIcUncheckedRing = null;
        boolean currentViewIsVideoViewGONEViewVISIBLE = false;
        int currentViewCheckNum = 0;
        Uri checkStateTextViewIsVideoContentUriNull = null;

        if ((dirtyFlags & 0x3L) != 0) {

                if (currentViewmediaStore != null) {
                    currentViewCheckNumStr = currentViewmediaStore.getCheckNumStr();
                    currentViewIsVideo = currentViewmediaStore.isVideo();
                    currentViewContentUri = currentViewmediaStore.getContentUri();
                    currentViewCheckNum = currentViewmediaStore.getCheckNum();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(currentViewIsVideo) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                currentViewIsVideoViewGONEViewVISIBLE = !currentViewIsVideo;
                // A positive check number marks the item as selected. For example, getCheckNum()
                // of 3 picks ic_checked_ring, while 0 or a negative number picks
                // ic_unchecked_ring.
                currentViewCheckNumBoolean = (currentViewCheckNum) > (0);

            if((dirtyFlags & 0x3L) != 0) {
                if(currentViewCheckNumBoolean) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                if(currentViewCheckNumBoolean) {
                    // The drawable is resolved on every bind with the check view's own context.
                    checkViewDrawableIcCheckedRingDrawableIcUncheckedRing = AppCompatResources.getDrawable(checkView.getContext(), com.alibaba.ib.camera.mark.R.drawable.ic_checked_ring);
                }
                else {
                    checkViewDrawableIcCheckedRingDrawableIcUncheckedRing = AppCompatResources.getDrawable(checkView.getContext(), com.alibaba.ib.camera.mark.R.drawable.ic_unchecked_ring);
                }

                // the uri is only handed to the state text for videos
                if(currentViewIsVideo) {
                    checkStateTextViewIsVideoContentUriNull = currentViewContentUri;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The cover loads from the content URI for both photos and videos. With a null model,
            // the URI passed in is null.
            ViewBindingAdapters.loadImage(this.coverView, currentViewContentUri);
            // For a video the flag is false, so the check view and the number text are passed
            // false, yet the ring background is still set on the check view.
            ViewBindingAdapters.setVisible(this.checkView, currentViewIsVideoViewGONEViewVISIBLE);
            this.checkView.setBackground(checkViewDrawableIcCheckedRingDrawableIcUncheckedRing);
            ViewBindingAdapters.setVisible(this.checkNumText, currentViewIsVideoViewGONEViewVISIBLE);
            TextViewBindingAdapter.setText(this.checkNumText, currentViewCheckNumStr);
            // The state text and the overlay are visible in exactly the opposite case to the check
            // view and the number text.
            ViewBindingAdapters.setVisible(this.checkStateText, currentViewIsVideo);
            ViewBindingAdapters.setVideoUri(this.checkStateText, checkStateTextViewIsVideoContentUriNull);
            ViewBindingAdapters.setVisible(this.overlayView, currentViewIsVideo);
        }
    }
    // bit 0x1: mediaStore changed, bit 0x2: full rebind
    public  long dirtyFlags = 0xffffffffffffffffL;
}
