package com.cylerix.lame.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Holds typed references to the views of the activity_tac_code layout. Each field is set once
 * in the constructor and is never reassigned.
 */
public abstract class ActivityTacCodeBinding extends ViewDataBinding {
  @NonNull
  public final TextView label;

  @NonNull
  public final TextView resend;

  @NonNull
  public final Button submit;

  @NonNull
  public final EditText tacCode;

  /**
   * The view arguments fill the fields positionally, so a subclass must pass them in this exact
   * order.
   */
  protected ActivityTacCodeBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount,
      TextView label,
      TextView resend,
      Button submit,
      EditText tacCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.label = label;
    this.resend = resend;
    this.submit = submit;
    this.tacCode = tacCode;
  }
}
