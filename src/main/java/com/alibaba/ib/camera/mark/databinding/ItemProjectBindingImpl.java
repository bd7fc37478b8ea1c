/*
 * Draws a ProjectModel into one TextView, setting its name as the text and passing its checked
 * flag through ViewBindingAdapters.setChecked. Changes go through mDirtyFlags: bit 0x1 marks a new
 * project from setVariable and bit 0x2 a full refresh from invalidateAll. executeBindings consumes
 * both bits under the instance lock and updates the view when either is set.
 */
package com.alibaba.ib.camera.mark.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.library.R;

import androidx.databinding.adapters.TextViewBindingAdapter;
import common.utils.ViewBindingAdapters;

public class ItemProjectBindingImpl extends ItemProjectBinding  {

    // views
    @NonNull
    public final android.widget.TextView projectNameText;

    public ItemProjectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A single view is mapped; index 0 becomes projectNameText.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }
    private ItemProjectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.projectNameText = (android.widget.TextView) bindings[0];
        this.projectNameText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Replaces the all-ones start value with 0x2, so the first pass always runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 22 stores the project; any other id returns false and changes nothing.
        if (22 == variableId) {
            this.mProject = (com.alibaba.ib.camera.mark.core.network.entity.ProjectModel) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(22);
            super.requestRebind();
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags here means a change made during this pass leaves a fresh bit and
            // schedules another pass.
            mDirtyFlags = 0;
        }
        boolean projectChecked = false;
        com.alibaba.ib.camera.mark.core.network.entity.ProjectModel project = mProject;
        java.lang.String projectProjectName = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // For a null project the checked state falls back to false and the name to null,
                // so the view shows as unchecked and empty.
                if (project != null) {
                    // read project.checked
                    projectChecked = project.getChecked();
                    // read project.projectName
                    projectProjectName = project.getProjectName();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Both adapters target the same view, and on every pass the checked state is set
            // before the text.
            ViewBindingAdapters.setChecked(this.projectNameText, projectChecked);
            TextViewBindingAdapter.setText(this.projectNameText, projectProjectName);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): project
        flag 1 (0x2L): null
    flag mapping end*/
}
