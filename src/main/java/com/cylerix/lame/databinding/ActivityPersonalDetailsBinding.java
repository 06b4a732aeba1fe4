/*
 * Exposes fifteen views of the activity_personal_details layout as public final fields: twelve
 * EditTexts, a ScrollView, a FrameLayout and a TextView. Fields and constructor parameters are in
 * alphabetical order, which differs from the slot order the subclass uses. The subclass therefore
 * maps each slot index to its parameter position explicitly.
 */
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
 * Holds typed references to the views of the activity_personal_details layout. Each field is set once
 * in the constructor and is never reassigned.
 */
public abstract class ActivityPersonalDetailsBinding extends ViewDataBinding {
  /**
   * Filled from slot 10 of the subclass's binding array, as the first argument after the field
   * count.
   */
  @NonNull
  public final EditText address;

  /**
   * Filled from slot 1, the view mapped from R.id.container.
   */
  @NonNull
  public final ScrollView container;

  @NonNull
  public final EditText dob;

  @NonNull
  public final EditText emergencyContact;

  @NonNull
  public final EditText fullName;

  @NonNull
  public final EditText gender;

  @NonNull
  public final EditText height;

  @NonNull
  public final EditText icNo;

  @NonNull
  public final EditText nationality;

  @NonNull
  public final EditText phoneNo;

  /**
   * Filled from slot 15, the highest index, which is mapped from R.id.progress_container.
   */
  @NonNull
  public final FrameLayout progressContainer;

  @NonNull
  public final EditText race;

  @NonNull
  public final EditText state;

  @NonNull
  public final TextView titleImage;

  /**
   * The last parameter, filled from slot 13.
   */
  @NonNull
  public final EditText weight;

  /**
   * The view arguments fill the fields positionally, so a subclass must pass them in this exact
   * order.
   */
  protected ActivityPersonalDetailsBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount,
      EditText address,
      ScrollView container,
      EditText dob,
      EditText emergencyContact,
      EditText fullName,
      EditText gender,
      EditText height,
      EditText icNo,
      EditText nationality,
      EditText phoneNo,
      FrameLayout progressContainer,
      EditText race,
      EditText state,
      TextView titleImage,
      EditText weight) {
    // _localFieldCount tells the base class how many observable fields to track, and the subclass
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.address = address;
    this.container = container;
    this.dob = dob;
    this.emergencyContact = emergencyContact;
    this.fullName = fullName;
    this.gender = gender;
    this.height = height;
    this.icNo = icNo;
    this.nationality = nationality;
    this.phoneNo = phoneNo;
    this.progressContainer = progressContainer;
    this.race = race;
    this.state = state;
    this.titleImage = titleImage;
    this.weight = weight;
  }
}
