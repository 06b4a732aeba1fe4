package com.cylerix.lame.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

/**
 * Holds typed references to the views of the activity_edit_profile layout. Each field is set once
 * in the constructor and is never reassigned.
 */
public abstract class ActivityEditProfileBinding extends ViewDataBinding {
  @NonNull
  public final TextView bodyDetails;

  @NonNull
  public final TextView otherDetails;

  @NonNull
  public final TextView personalDetails;

  /**
   * The view arguments fill the fields positionally, so a subclass must pass them in this exact
   * order.
   */
  protected ActivityEditProfileBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount,
      TextView bodyDetails,
      TextView otherDetails,
      TextView personalDetails) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bodyDetails = bodyDetails;
    this.otherDetails = otherDetails;
    this.personalDetails = personalDetails;
  }
}
