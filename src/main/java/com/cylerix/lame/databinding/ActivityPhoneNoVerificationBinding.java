package com.cylerix.lame.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

/**
 * Holds typed references to the views of the activity_phone_no_verification layout. Each field is set once
 * in the constructor and is never reassigned.
 */
public abstract class ActivityPhoneNoVerificationBinding extends ViewDataBinding {
  @NonNull
  public final EditText contactNumber;

  @NonNull
  public final Button submit;

  /**
   * The view arguments fill the fields positionally, so a subclass must pass them in this exact
   * order.
   */
  protected ActivityPhoneNoVerificationBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount,
      EditText contactNumber,
      Button submit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contactNumber = contactNumber;
    this.submit = submit;
  }
}
