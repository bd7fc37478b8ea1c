/*
 * Keeps the image view and the WebView of a web page screen, plus the fragment's event for the
 * layout. No setter is declared here, so FragmentWebviewBindingImpl stores mEvent inside
 * setVariable.
 */
package com.alibaba.ib.camera.mark.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.alibaba.ib.camera.mark.biz.about.ui.WebViewFragment;
import com.alibaba.ib.camera.mark.core.uikit.widget.customview.StatusBarHeightView;
import com.uc.webview.export.WebView;

public abstract class FragmentWebviewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final WebView webView;

  /**
   * Public, so it can be read directly. Assigning it directly does not mark the binding dirty.
   */
  @Bindable
  public WebViewFragment.Event mEvent;

  public FragmentWebviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, TextView tvTitle, StatusBarHeightView titleMarginView,
      WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.webView = webView;
  }
}
