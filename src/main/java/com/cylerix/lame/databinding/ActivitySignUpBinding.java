package com.cylerix.lame.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Holds typed references to the views of the activity_sign_up layout. Each field is set once
 * in the constructor and is never reassigned.
 */
public abstract class ActivitySignUpBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox agree;

  @NonNull
  public final EditText confirmPassword;

  @NonNull
  public final EditText contactNumber;

  @NonNull
  public final EditText email;

  @NonNull
  public final EditText fullName;

  @NonNull
  public final EditText password;

  @NonNull
  public final TextView pp;

  @NonNull
  public final Button submit;

  @NonNull
  public final TextView tnc;

  /**
   * The view arguments fill the fields positionally, so a subclass must pass them in this exact
   * order.
   */
  protected ActivitySignUpBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount,
      CheckBox agree,
      EditText confirmPassword,
      EditText contactNumber,
      EditText email,
      EditText fullName,
      EditText password,
      TextView pp,
      Button submit,
      TextView tnc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.agree = agree;
    this.confirmPassword = confirmPassword;
    this.contactNumber = contactNumber;
    this.email = email;
    this.fullName = fullName;
    this.password = password;
    this.pp = pp;
    this.submit = submit;
    this.tnc = tnc;
  }
}
