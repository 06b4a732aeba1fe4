package com.cylerix.lame.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Holds typed references to the views of the dialog_delete_job layout. Each field is set once
 * in the constructor and is never reassigned.
 */
public abstract class DialogDeleteJobBinding extends ViewDataBinding {
  @NonNull
  public final Button cancel;

  @NonNull
  public final Button confirm;

  @NonNull
  public final TextView message;

  /**
   * The view arguments fill the fields positionally, so a subclass must pass them in this exact
   * order.
   */
  protected DialogDeleteJobBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount,
      Button cancel,
      Button confirm,
      TextView message) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.confirm = confirm;
    this.message = message;
  }
}
