/*
 * Binds a WatermarkFTLModel to a list item by loading its preview URL into the image and showing
 * its template description. setVariable marks bit 0x1 and invalidateAll sets bit 0x2.
 * executeBindings reads both values from the model and applies them together when either bit is
 * set.
 */
package com.alibaba.ib.camera.mark.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.library.R;

import com.alibaba.ib.camera.mark.core.network.entity.WatermarkFTLModel;

import common.utils.ViewBindingAdapters;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ItemWatermarkFtlBindingImpl extends ItemWatermarkFtlBinding {

    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final TextView descText;

    public ItemWatermarkFtlBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root at 0, the preview image at 1 and the description text at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }
    private ItemWatermarkFtlBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are registered, which is why onFieldChange returns false.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            );
        this.previewImage.setTag(null);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.descText = (TextView) bindings[2];
        this.descText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Variable id 18 is the one accepted here. Other ids return false without touching the
        // flags.
        if (18 == variableId) {
            this.mWatermark = (WatermarkFTLModel) variable;
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(18);
            requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        WatermarkFTLModel currentVieww = mWatermark;
        String descTextTplDesc = null;
        String currentViewwPreviewUrl = null;
        // With a null model both strings stay null, so the item loads a null URL and sets null
        // text instead of keeping the values from a previous bind.
        if ((dirtyFlags & 0x3L) != 0 && currentVieww != null) {
                currentViewwPreviewUrl = currentVieww.getPreviewUrl();
                descTextTplDesc = currentVieww.getTplDesc();
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ViewBindingAdapters.loadImageUrl(this.previewImage, currentViewwPreviewUrl);
            TextViewBindingAdapter.setText(this.descText, descTextTplDesc);
        }
    }
    // bit 0x1: watermark changed, bit 0x2: full rebind
    public  long dirtyFlags = 0xffffffffffffffffL;
}
