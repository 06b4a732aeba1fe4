/*
 * Declares nine view references for a details layout, eight TextViews and one ImageView, each
 * typed to its widget. The protected constructor passes the binding component, root and
 * observed-field count to ViewDataBinding first, then stores each view once.
 */
package com.cylerix.lame.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds typed references to the views of the activity_company_details layout. Each field is set
 * once in the constructor and is never reassigned.
 */
public abstract class ActivityCompanyDetailsBinding extends ViewDataBinding {
  @NonNull
  public final TextView address;

  @NonNull
  public final TextView contactNo;

  @NonNull
  public final TextView contactPerson;

  @NonNull
  public final TextView email;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView officeNo;

  @NonNull
  public final TextView postcode;

  @NonNull
  public final TextView state;

  /**
   * Arguments fill the fields by position in alphabetical field order, so a subclass must pass
   * address first and state last.
   */
  protected ActivityCompanyDetailsBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView address, TextView contactNo, TextView contactPerson,
      TextView email, ImageView image, TextView name, TextView officeNo, TextView postcode,
      TextView state) {
    super(_bindingComponent, _root, _localFieldCount);
    this.address = address;
    this.contactNo = contactNo;
    this.contactPerson = contactPerson;
    this.email = email;
    this.image = image;
    this.name = name;
    this.officeNo = officeNo;
    this.postcode = postcode;
    this.state = state;
  }
}
