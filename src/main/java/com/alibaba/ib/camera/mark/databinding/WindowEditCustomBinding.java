/*
 * Holds typed, non-null references to four views of a window layout: an EditText, a RecyclerView
 * and two TextViews used as cancel and confirm. A subclass finds the views, passes them to the
 * constructor and implements setViewModel to take a WatermarkViewModel.
 */
package com.alibaba.ib.camera.mark.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.ib.camera.mark.biz.camera.viewmodel.WatermarkViewModel;

public abstract class WindowEditCustomBinding extends ViewDataBinding {

  @NonNull
  public final EditText etCustom;

  @NonNull
  public final RecyclerView rvHistoryList;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  /**
   * Seven views come in, but only four are kept as fields. lineHeader, listNone and tvLabel are
   * accepted and dropped, and _localFieldCount goes straight to ViewDataBinding.
   */
  public WindowEditCustomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etCustom, View lineHeader, ListView listNone, RecyclerView rvHistoryList,
      TextView tvCancel, TextView tvConfirm, TextView tvLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etCustom = etCustom;
    this.rvHistoryList = rvHistoryList;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  public abstract void setViewModel(@Nullable WatermarkViewModel viewModel);

}
