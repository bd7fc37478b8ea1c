/*
 * Base binding for a dialog layout whose one bound view is a RecyclerView, which the subclass
 * supplies from its bindings array.
 */
package com.alibaba.ib.camera.mark.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class MediaUseDialogBinding extends ViewDataBinding {

  @NonNull
  public final RecyclerView recyclerView;

  public MediaUseDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }
}
