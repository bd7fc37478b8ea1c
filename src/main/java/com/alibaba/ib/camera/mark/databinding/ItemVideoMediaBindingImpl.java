/*
 * Binds a MediaStoreModel to a video item: it loads the media, thumbnail and access images and
 * drives the video view from the model's play status LiveData. Three dirty bits split the work. A
 * media change or a full rebind refreshes the images and the video view's tag, while a play status
 * change, reported through onFieldChange, re-applies just the play status. executeBindings
 * re-registers the LiveData on each dirty pass, so the observer follows whichever model is
 * current.
 */
package com.alibaba.ib.camera.mark.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.library.R;
import androidx.lifecycle.LiveData;

import com.alibaba.ib.camera.mark.core.model.entity.MediaStoreModel;
import com.alibaba.ib.camera.mark.core.model.entity.MediaUrl;

import common.utils.ViewBindingAdapters;

public class ItemVideoMediaBindingImpl extends ItemVideoMediaBinding {

    @NonNull
    public final ConstraintLayout root;

    public ItemVideoMediaBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at 0, the video view at 1, and the access, thumb and media images
        // at 2, 3 and 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
    }
    private ItemVideoMediaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot is reserved, for the play status LiveData registered in
        // executeBindings.
        super(bindingComponent, root, 1
            , (ImageView) bindings[4]
            , (ImageView) bindings[3]
            , (ImageView) bindings[2]
            , (VideoView) bindings[1]
            );
        this.mediaImage.setTag(null);
        this.thumbImage.setTag(null);
        this.accessImage.setTag(null);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.videoView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x4L;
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
        // Storing a new model sets bit 0x2 and not 0x1, but the play status is still re-read
        // because the 0x7 mask includes 0x2.
        if (20 == variableId) {
            this.mMedia = (MediaStoreModel) variable;
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(20);
            requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // local field 0 is the media's play status LiveData
        if (localFieldId != 0) {
            return false;
        }
        // fieldId 0 means the observed value itself changed. Returning true lets the base class
        // schedule a rebind with bit 0x1 set.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LiveData<Integer> MediaOnPlayStatus = null;
        Integer mediaOnPlayStatusD = null;
        MediaUrl currentViewthumbUrl = null;
        MediaUrl currentViewaccessUrl = null;
        String currentViewaccessUrlMediaUrl = null;
        MediaStoreModel currentViewmedia = mMedia;

        if ((dirtyFlags & 0x7L) != 0) {
            // The URLs are re-read only when the model changed or on a full rebind. A play status
            // change alone skips them, and it also skips the 0x6 view updates, so the null locals
            // are never applied.
            if ((dirtyFlags & 0x6L) != 0) {

                    if (currentViewmedia != null) {
                        currentViewthumbUrl = currentViewmedia.getThumbUrl();
                        currentViewaccessUrl = currentViewmedia.getAccessUrl();
                    }
                    if (currentViewaccessUrl != null) {
                        currentViewaccessUrlMediaUrl = currentViewaccessUrl.getMediaUrl();
                    }
            }

                if (currentViewmedia != null) {
                    MediaOnPlayStatus = currentViewmedia.getPlayStatus();
                }
                // Passing null when the model or its LiveData is null swaps the registration to
                // the current model's status and leaves nothing observed from the previous model.
                updateLiveDataRegistration(0, MediaOnPlayStatus);

                if (MediaOnPlayStatus != null) {
                    // getValue can be null before any status has been posted, and setPlayStatus
                    // receives that null as it is.
                    mediaOnPlayStatusD = MediaOnPlayStatus.getValue();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            ViewBindingAdapters.bindMedia(this.mediaImage, currentViewmedia);
            ViewBindingAdapters.loadMediaUrl(this.thumbImage, currentViewthumbUrl);
            ViewBindingAdapters.loadMediaUrl(this.accessImage, currentViewaccessUrl);
            // The video view's tag is set to the access URL string, or to null when the model or
            // its access URL is null.
            this.videoView.setTag(currentViewaccessUrlMediaUrl);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Runs on any of the three bits. For example, a status update sets only 0x1, which
            // passes 0x7 but not 0x6, so this is the only call that runs.
            ViewBindingAdapters.setPlayStatus(this.videoView, mediaOnPlayStatusD);
        }
    }
    // bit 0x1: play status changed, bit 0x2: media changed, bit 0x4: full rebind
    public  long dirtyFlags = 0xffffffffffffffffL;
}
