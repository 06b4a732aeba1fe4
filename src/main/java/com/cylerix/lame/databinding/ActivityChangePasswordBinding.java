package com.cylerix.lame.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Holds typed references to the views of the activity_change_password layout. Each field is set once
 * in the constructor and is never reassigned.
 */
public abstract class ActivityChangePasswordBinding extends ViewDataBinding {
  @NonNull
  public final TextView backButton;

  @NonNull
  public final Button changePassword;

  @NonNull
  public final EditText confirmPassword;

  @NonNull
  public final EditText currentPassword;

  @NonNull
  public final EditText newPassword;

  /**
   * The view arguments fill the fields positionally, so a subclass must pass them in this exact
   * order.
   */
  protected ActivityChangePasswordBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount,
      TextView backButton,
      Button changePassword,
      EditText confirmPassword,
      EditText currentPassword,
      EditText newPassword) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.changePassword = changePassword;
    this.confirmPassword = confirmPassword;
    this.currentPassword = currentPassword;
    this.newPassword = newPassword;
  }
}
