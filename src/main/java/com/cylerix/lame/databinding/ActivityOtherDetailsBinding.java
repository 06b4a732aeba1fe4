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
 * Holds typed references to the views of the activity_other_details layout. Each field is set once
 * in the constructor and is never reassigned.
 */
public abstract class ActivityOtherDetailsBinding extends ViewDataBinding {
  @NonNull
  public final EditText aboutMe;

  @NonNull
  public final ScrollView container;

  @NonNull
  public final EditText facebookLinkOptional;

  @NonNull
  public final EditText freelanceExperience;

  @NonNull
  public final EditText instagramLinkOptional;

  @NonNull
  public final FrameLayout progressContainer;

  @NonNull
  public final TextView titleImage;

  @NonNull
  public final EditText transportationMethod;

  /**
   * The view arguments fill the fields positionally, so a subclass must pass them in this exact
   * order.
   */
  protected ActivityOtherDetailsBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount,
      EditText aboutMe,
      ScrollView container,
      EditText facebookLinkOptional,
      EditText freelanceExperience,
      EditText instagramLinkOptional,
      FrameLayout progressContainer,
      TextView titleImage,
      EditText transportationMethod) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aboutMe = aboutMe;
    this.container = container;
    this.facebookLinkOptional = facebookLinkOptional;
    this.freelanceExperience = freelanceExperience;
    this.instagramLinkOptional = instagramLinkOptional;
    this.progressContainer = progressContainer;
    this.titleImage = titleImage;
    this.transportationMethod = transportationMethod;
  }
}
