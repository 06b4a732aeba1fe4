package com.cylerix.lame.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

/**
 * Holds typed references to the views of the activity_setting layout. Each field is set once
 * in the constructor and is never reassigned.
 */
public abstract class ActivitySettingBinding extends ViewDataBinding {
  @NonNull
  public final TextView backButton;

  @NonNull
  public final TextView changePassword;

  @NonNull
  public final View changePasswordDivider;

  @NonNull
  public final SwitchCompat notificationSwitch;

  @NonNull
  public final TextView pp;

  @NonNull
  public final TextView tnc;

  @NonNull
  public final TextView version;

  /**
   * The view arguments fill the fields positionally, so a subclass must pass them in this exact
   * order.
   */
  protected ActivitySettingBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount,
      TextView backButton,
      TextView changePassword,
      View changePasswordDivider,
      SwitchCompat notificationSwitch,
      TextView pp,
      TextView tnc,
      TextView version) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.changePassword = changePassword;
    this.changePasswordDivider = changePasswordDivider;
    this.notificationSwitch = notificationSwitch;
    this.pp = pp;
    this.tnc = tnc;
    this.version = version;
  }
}
