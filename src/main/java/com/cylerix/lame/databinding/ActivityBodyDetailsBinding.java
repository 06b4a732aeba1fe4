package com.cylerix.lame.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Holds typed references to the views of the activity_body_details layout. Each field is set once
 * in the constructor and is never reassigned.
 */
public abstract class ActivityBodyDetailsBinding extends ViewDataBinding {
  @NonNull
  public final EditText braces;

  @NonNull
  public final ScrollView container;

  @NonNull
  public final EditText currentHairColor;

  @NonNull
  public final EditText currentHairLength;

  @NonNull
  public final EditText dressSize;

  @NonNull
  public final FrameLayout progressContainer;

  @NonNull
  public final EditText shirtSize;

  @NonNull
  public final EditText tattoo;

  @NonNull
  public final TextView titleImage;

  @NonNull
  public final EditText vitalSatisticFemaleOnly;

  /**
   * The view arguments fill the fields positionally, so a subclass must pass them in this exact
   * order.
   */
  protected ActivityBodyDetailsBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount,
      EditText braces,
      ScrollView container,
      EditText currentHairColor,
      EditText currentHairLength,
      EditText dressSize,
      FrameLayout progressContainer,
      EditText shirtSize,
      EditText tattoo,
      TextView titleImage,
      EditText vitalSatisticFemaleOnly) {
    super(_bindingComponent, _root, _localFieldCount);
    this.braces = braces;
    this.container = container;
    this.currentHairColor = currentHairColor;
    this.currentHairLength = currentHairLength;
    this.dressSize = dressSize;
    this.progressContainer = progressContainer;
    this.shirtSize = shirtSize;
    this.tattoo = tattoo;
    this.titleImage = titleImage;
    this.vitalSatisticFemaleOnly = vitalSatisticFemaleOnly;
  }
}
