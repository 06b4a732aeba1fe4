package com.cylerix.lame.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

/**
 * Holds typed references to the views of the activity_default_photo layout. Each field is set once
 * in the constructor and is never reassigned.
 */
public abstract class ActivityDefaultPhotoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  protected ActivityDefaultPhotoBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView image) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
  }
}
