/*
 * Declares the typed view holder for the employee details screen. It has twenty-five TextViews and
 * one ImageView, each a public final field that callers read directly instead of looking views up
 * by id. ActivityEmployeeDetailsBindingImpl finds the views in the inflated tree and hands them to
 * the protected constructor. The constructor forwards the root and field count to ViewDataBinding
 * before storing each view. Nothing here reads or writes view content; that is left to whoever
 * holds the binding.
 */
package com.cylerix.lame.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds typed references to the views of the activity_employee_details layout. Each field is set once
 * in the constructor and is never reassigned.
 */
public abstract class ActivityEmployeeDetailsBinding extends ViewDataBinding {
  @NonNull
  public final TextView aboutMe;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView braces;

  @NonNull
  public final TextView contactNo;

  @NonNull
  public final TextView dob;

  @NonNull
  public final TextView dressSize;

  @NonNull
  public final TextView email;

  @NonNull
  public final TextView emergencyContact;

  @NonNull
  public final TextView facebookLink;

  @NonNull
  public final TextView freelanceExperience;

  @NonNull
  public final TextView gender;

  @NonNull
  public final TextView hairColor;

  @NonNull
  public final TextView hairLength;

  @NonNull
  public final TextView height;

  @NonNull
  public final TextView icNo;

  /**
   * This is the one ImageView among the fields. The subclass's cast for this argument is therefore
   * the only one that tells a misplaced view apart from its TextView neighbours.
   */
  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView instagramLink;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView nationality;

  @NonNull
  public final TextView race;

  @NonNull
  public final TextView shirtSize;

  @NonNull
  public final TextView state;

  @NonNull
  public final TextView tattoo;

  @NonNull
  public final TextView transportationMethod;

  @NonNull
  public final TextView vitalStatistic;

  @NonNull
  public final TextView weight;

  /**
   * The view arguments fill the fields positionally, so a subclass must pass them in this exact
   * order.
   */
  protected ActivityEmployeeDetailsBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount,
      TextView aboutMe,
      TextView address,
      TextView braces,
      TextView contactNo,
      TextView dob,
      TextView dressSize,
      TextView email,
      TextView emergencyContact,
      TextView facebookLink,
      TextView freelanceExperience,
      TextView gender,
      TextView hairColor,
      TextView hairLength,
      TextView height,
      TextView icNo,
      ImageView image,
      TextView instagramLink,
      TextView name,
      TextView nationality,
      TextView race,
      TextView shirtSize,
      TextView state,
      TextView tattoo,
      TextView transportationMethod,
      TextView vitalStatistic,
      TextView weight) {
    // This call must come before the assignments. _localFieldCount is the number of observable
    // fields the base class tracks, and ActivityEmployeeDetailsBindingImpl passes 0 because the
    // layout observes none.
    super(_bindingComponent, _root, _localFieldCount);
    this.aboutMe = aboutMe;
    this.address = address;
    this.braces = braces;
    this.contactNo = contactNo;
    this.dob = dob;
    this.dressSize = dressSize;
    this.email = email;
    this.emergencyContact = emergencyContact;
    this.facebookLink = facebookLink;
    this.freelanceExperience = freelanceExperience;
    this.gender = gender;
    this.hairColor = hairColor;
    this.hairLength = hairLength;
    this.height = height;
    this.icNo = icNo;
    // Swapping two TextView arguments in the subclass still compiles and runs, because the types
    // match. It silently binds the wrong views, so argument order has to follow this parameter
    // list exactly.
    this.image = image;
    this.instagramLink = instagramLink;
    this.name = name;
    this.nationality = nationality;
    this.race = race;
    this.shirtSize = shirtSize;
    this.state = state;
    this.tattoo = tattoo;
    this.transportationMethod = transportationMethod;
    this.vitalStatistic = vitalStatistic;
    this.weight = weight;
  }
}
