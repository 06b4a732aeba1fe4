package com.cylerix.lame.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds typed references to the views of the activity_edit_company layout. Each field is set once
 * in the constructor and is never reassigned.
 */
public abstract class ActivityEditCompanyBinding extends ViewDataBinding {
  @NonNull
  public final EditText address;

  @NonNull
  public final EditText contactNumber;

  @NonNull
  public final EditText contactOffice;

  @NonNull
  public final EditText contactPerson;

  @NonNull
  public final EditText email;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView location;

  @NonNull
  public final EditText name;

  @NonNull
  public final EditText postcode;

  @NonNull
  public final EditText registrationNo;

  @NonNull
  public final EditText state;

  @NonNull
  public final Button submit;

  /**
   * The view arguments fill the fields positionally, so a subclass must pass them in this exact
   * order.
   */
  protected ActivityEditCompanyBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount,
      EditText address,
      EditText contactNumber,
      EditText contactOffice,
      EditText contactPerson,
      EditText email,
      ImageView image,
      TextView location,
      EditText name,
      EditText postcode,
      EditText registrationNo,
      EditText state,
      Button submit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.address = address;
    this.contactNumber = contactNumber;
    this.contactOffice = contactOffice;
    this.contactPerson = contactPerson;
    this.email = email;
    this.image = image;
    this.location = location;
    this.name = name;
    this.postcode = postcode;
    this.registrationNo = registrationNo;
    this.state = state;
    this.submit = submit;
  }
}
