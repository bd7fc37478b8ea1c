/*
 * Binds one filter title row. Each setter stores its value, sets a dirty bit and requests a
 * rebind; executeBindings then reads all three values together and writes them into the title text
 * and two arrow images. The model sets the text, its color and the arrow drawables, the selected
 * flag picks which arrow is visible, and the title string becomes only the hint. After
 * construction, every read and write of mDirtyFlags here happens under the object lock.
 */
package com.alibaba.ib.camera.mark.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.library.R;

import androidx.databinding.adapters.TextViewBindingAdapter;
import common.utils.ViewBindingAdapters;

public class FilterTitleItemBindingImpl extends FilterTitleItemBinding  {

    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    public final android.widget.ImageView mboundView2;
    @NonNull
    public final android.widget.ImageView mboundView3;

    public FilterTitleItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills four slots from the root. With no include or id tables, slot 0 is the
        // root layout, slot 1 the title text, and slots 2 and 3 the arrow images.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }
    private FilterTitleItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.titleView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Scheduling a full pass here fills the views even if no setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment drops any single bits, but 0x8 alone falls inside all three
                // masks executeBindings tests (0x9, 0xa and 0xc), so every block runs.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True whenever a setter or invalidateAll has run since the last executeBindings
            // zeroed the field.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 9, 31 and 11 go to the model, selected and title setters. Any other id returns
        // false, telling the caller this layout has no such variable. A value of the wrong type
        // fails the cast with ClassCastException.
        if (9 == variableId) {
            setFilterModel((com.alibaba.ib.camera.mark.core.model.entity.FilterModel) variable);
        }
        else if (31 == variableId) {
            setSelected((java.lang.Boolean) variable);
        }
        else if (11 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFilterModel(@Nullable com.alibaba.ib.camera.mark.core.model.entity.FilterModel FilterModel) {
        this.mFilterModel = FilterModel;
        synchronized(this) {
            // Bit 0x1 feeds mask 0x9, which refreshes the name, the text color and both arrow
            // drawables.
            mDirtyFlags |= 0x1L;
        }
        // Views are not touched here; they change only when the pass scheduled by requestRebind
        // runs executeBindings.
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setSelected(@Nullable java.lang.Boolean Selected) {
        this.mSelected = Selected;
        synchronized(this) {
            // Bit 0x2 feeds mask 0xa, which refreshes only arrow visibility, just as bit 0x4 in
            // setTitle feeds mask 0xc for the hint.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 nothing is observed, so no field change is ever handled.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Because the copy and reset happen under the lock, a setter that runs after this
            // point sets its bit on the cleared field. A later pass then binds it, so the change
            // is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read once, so the whole pass works from one consistent set of values.
        com.alibaba.ib.camera.mark.core.model.entity.FilterModel filterModel = mFilterModel;
        java.lang.Boolean selected = mSelected;
        java.lang.String title = mTitle;
        boolean filterModelIsNull = false;
        java.lang.String filterModelName = null;
        android.graphics.drawable.Drawable boundView3Drawable = null;
        int colorViewNormalContent = 0;
        boolean AndroidXDatabindingViewDataBindingSafeUnboxSelected = false;
        android.graphics.drawable.Drawable boundView2Drawable = null;
        boolean Selected1 = false;

        // Mask 0x9 is the model bit or the full-rebind bit, and everything derived from
        // filterModel is computed inside it.
        if ((dirtyFlags & 0x9L) != 0) {



                if (filterModel != null) {
                    // read filterModel.name
                    filterModelName = filterModel.getName();
                }


            // read filterModel == null
            filterModelIsNull = (filterModel) == (null);
            if((dirtyFlags & 0x9L) != 0) {
                // A null model picks the gray up and down arrows, and any non-null model picks the
                // primary ones.
                if(filterModelIsNull) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }
                // read AppCompatResources.getDrawable(mboundView3.getContext(), filterModel == null ? R.drawable.ic_arrow_gray_up : R.drawable.ic_arrow_primary_up)
                boundView3Drawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView3.getContext(), filterModelIsNull ? com.alibaba.ib.camera.mark.R.drawable.ic_arrow_gray_up :
                            com.alibaba.ib.camera.mark.R.drawable.ic_arrow_primary_up);
                // read AppCompatResources.getDrawable(mboundView2.getContext(), filterModel == null ? R.drawable.ic_arrow_gray_down : R.drawable.ic_arrow_primary_down)
                boundView2Drawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView2.getContext(), filterModelIsNull ? com.alibaba.ib.camera.mark.R.drawable.ic_arrow_gray_down :
                            com.alibaba.ib.camera.mark.R.drawable.ic_arrow_primary_down);
            // read filterModel.name is empty (false when the name is null)
            boolean filterModelNameEmpty = filterModelName != null ? filterModelName.isEmpty() : false;

            if ((dirtyFlags & 0x9L) != 0) {
                if (filterModelNameEmpty) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }


                // An empty name gives text_content, and anything else gives primary_color. For
                // example, a null model leaves the name null and the empty test false, so it
                // yields primary_color next to gray arrows. A model with an empty name yields
                // text_content with primary arrows.
                if (filterModelNameEmpty) {
                    // read ViewDataBinding.getColorFromResource(titleView, R.color.text_content)
                    colorViewNormalContent = getColorFromResource(titleView, com.alibaba.ib.camera.mark.R.color.text_content);
                } else {
                    // read ViewDataBinding.getColorFromResource(titleView, R.color.primary_color)
                    colorViewNormalContent = getColorFromResource(titleView, com.alibaba.ib.camera.mark.R.color.primary_color);
                }
        }

        // safeUnbox maps a null selected to false, so before setSelected is ever called
        // mboundView3 receives false and mboundView2 receives true.
        if ((dirtyFlags & 0xaL) != 0) {
            // read ViewDataBinding.safeUnbox(selected)
            AndroidXDatabindingViewDataBindingSafeUnboxSelected = androidx.databinding.ViewDataBinding.safeUnbox(selected);
            // read !(ViewDataBinding.safeUnbox(selected))
            boolean selectedNot = !AndroidXDatabindingViewDataBindingSafeUnboxSelected;

                // read ViewDataBinding.safeUnbox(!(ViewDataBinding.safeUnbox(selected)))
                Selected1 = androidx.databinding.ViewDataBinding.safeUnbox(selectedNot);

        }



        if ((dirtyFlags & 0xaL) != 0) {

            // The two arrows always receive opposite values, so exactly one of them is passed
            // true.
            ViewBindingAdapters.setVisible(this.mboundView2, Selected1);
            ViewBindingAdapters.setVisible(this.mboundView3, AndroidXDatabindingViewDataBindingSafeUnboxSelected);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            this.mboundView2.setImageDrawable(boundView2Drawable);
            this.mboundView3.setImageDrawable(boundView3Drawable);
            TextViewBindingAdapter.setText(this.titleView, filterModelName);
            this.titleView.setTextColor(colorViewNormalContent);
        }
        // Mask 0xc is the title bit or the full-rebind bit.
        if ((dirtyFlags & 0xcL) != 0) {

            this.titleView.setHint(title);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): filterModel
        flag 1 (0x2L): selected
        flag 2 (0x4L): title
        flag 3 (0x8L): null
        flag 4 (0x10L): filterModel == null is false
        flag 5 (0x20L): filterModel == null is true
        flag 6 (0x40L): filterModel == null is false
        flag 7 (0x80L): filterModel == null is true
        flag 8 (0x100L): filterModel.name is not empty
        flag 9 (0x200L): filterModel.name is empty
    flag mapping end*/
}
