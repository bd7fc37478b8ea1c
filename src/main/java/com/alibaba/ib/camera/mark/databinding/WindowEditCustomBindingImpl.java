/*
 * Fills WindowEditCustomBinding's view fields from an inflated layout and runs the dirty-flag
 * cycle that ViewDataBinding expects, although no view content here depends on data. The public
 * constructor has mapBindings collect the views into an eight-slot array. The private constructor
 * casts those slots to the superclass parameters, and invalidateAll marks the binding dirty and
 * asks for a rebind. executeBindings then only clears the flag, so hasPendingBindings turns false
 * after the first pass.
 */
package com.alibaba.ib.camera.mark.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.alibaba.ib.camera.mark.R;
import com.alibaba.ib.camera.mark.biz.camera.viewmodel.WatermarkViewModel;

public class WindowEditCustomBindingImpl extends WindowEditCustomBinding {

  /**
   * Maps each view id to its slot in the bindings array. Slot 0 is the root ConstraintLayout,
   * which mapBindings reaches through its tag rather than through this table.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  // views
  @NonNull
  public final ConstraintLayout mboundView0;
  /**
   * Starts as -1 with every bit set, so the binding counts as pending until the constructor's
   * invalidateAll replaces it with 0x2.
   */
  public long mDirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_cancel, 1);
    sViewsWithIds.put(R.id.tv_label, 2);
    sViewsWithIds.put(R.id.tv_confirm, 3);
    sViewsWithIds.put(R.id.line_header, 4);
    sViewsWithIds.put(R.id.list_none, 5);
    sViewsWithIds.put(R.id.et_custom, 6);
    sViewsWithIds.put(R.id.rv_history_list, 7);
  }

  public WindowEditCustomBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
  }

  private WindowEditCustomBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The local field count is zero because no LiveData or observable is watched. Slot indexes
    // must match sViewsWithIds; for example, slot 6 is et_custom and becomes etCustom.
    super(bindingComponent, root, 0
        , (android.widget.EditText) bindings[6]
        , (android.view.View) bindings[4]
        , (android.widget.ListView) bindings[5]
        , (androidx.recyclerview.widget.RecyclerView) bindings[7]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[2]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the tag that mapBindings used to find the root view.
    this.mboundView0.setTag(null);
    setRootTag(root);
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
    if (34 == variableId) {
      WatermarkViewModel viewModel = (WatermarkViewModel) variable;
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable WatermarkViewModel ViewModel) {
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * No view reads data, so a rebind only resets the flags, after which hasPendingBindings returns
   * false.
   */
  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
