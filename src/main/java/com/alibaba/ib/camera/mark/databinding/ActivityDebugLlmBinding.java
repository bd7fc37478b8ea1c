/*
 * Holds the four views of the LLM debug layout in final fields, set once in the constructor. It
 * declares no binding variables, so its subclass has no expressions to evaluate.
 */
package com.alibaba.ib.camera.mark.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for the LLM debug screen: the issue and instruction inputs, the request button and
 * the reply.
 */
public abstract class ActivityDebugLlmBinding extends ViewDataBinding {
  @NonNull
  public final Button btnRequest;

  @NonNull
  public final EditText inputText;

  @NonNull
  public final EditText instructionText;

  @NonNull
  public final TextView responseText;

  /**
   * The views come in the order button, input, instruction, reply. ActivityDebugLlmBindingImpl
   * passes its collected slots 1 to 4 in this order, so the two orders must stay in step.
   */
  public ActivityDebugLlmBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnRequest, EditText inputText, EditText instructionText, TextView responseText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRequest = btnRequest;
    this.inputText = inputText;
    this.instructionText = instructionText;
    this.responseText = responseText;
  }
}
