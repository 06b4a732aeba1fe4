package com.cylerix.lame.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

/**
 * Holds typed references to the views of the activity_frame_layout layout. Each field is set once
 * in the constructor and is never reassigned.
 */
public abstract class ActivityFrameLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView backButton;

  /**
   * The view arguments fill the fields positionally, so a subclass must pass them in this exact
   * order.
   */
  protected ActivityFrameLayoutBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount,
      TextView backButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
  }
}
