package com.cylerix.lame.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Holds typed references to the views of the activity_login layout. Each field is set once
 * in the constructor and is never reassigned.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final EditText email;

  @NonNull
  public final Button facebookLogin;

  @NonNull
  public final TextView forgetPassword;

  @NonNull
  public final TextView guest;

  @NonNull
  public final Button login;

  @NonNull
  public final EditText password;

  @NonNull
  public final TextView signUp;

  /**
   * The view arguments fill the fields positionally, so a subclass must pass them in this exact
   * order.
   */
  protected ActivityLoginBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount,
      EditText email,
      Button facebookLogin,
      TextView forgetPassword,
      TextView guest,
      Button login,
      EditText password,
      TextView signUp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.email = email;
    this.facebookLogin = facebookLogin;
    this.forgetPassword = forgetPassword;
    this.guest = guest;
    this.login = login;
    this.password = password;
    this.signUp = signUp;
  }
}
