/*
 * Declares the add-job screen's binding type, which exposes eighteen views: the EditText inputs,
 * the date and time TextViews, the ImageView with its change-photo text, and the save and delete
 * Buttons. A concrete subclass finds these views and passes them to the protected constructor. The
 * constructor hands the root and the local field count on to ViewDataBinding. Callers then use the
 * views directly as fields. If a view's type changes in the layout, the field type, the
 * constructor parameter and the cast in the subclass must all change together.
 */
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
 * Holds typed references to the views of the activity_add_job layout. Each field is set once
 * in the constructor and is never reassigned.
 */
public abstract class ActivityAddJobBinding extends ViewDataBinding {
  /**
   * Fields run in alphabetical order, not layout order, and the constructor parameters follow that
   * same order.
   */
  @NonNull
  public final EditText address;

  @NonNull
  public final TextView category;

  @NonNull
  public final TextView changePhoto;

  @NonNull
  public final EditText contactNumber;

  @NonNull
  public final Button delete;

  @NonNull
  public final EditText description;

  @NonNull
  public final TextView endDate;

  @NonNull
  public final TextView endTime;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView location;

  @NonNull
  public final EditText pax;

  @NonNull
  public final EditText remark;

  @NonNull
  public final EditText salary;

  @NonNull
  public final Button save;

  @NonNull
  public final TextView startDate;

  @NonNull
  public final TextView startTime;

  @NonNull
  public final TextView state;

  @NonNull
  public final EditText title;

  /**
   * The view arguments fill the fields positionally, so a subclass must pass them in this exact
   * order.
   */
  protected ActivityAddJobBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount,
      EditText address,
      TextView category,
      TextView changePhoto,
      EditText contactNumber,
      Button delete,
      EditText description,
      TextView endDate,
      TextView endTime,
      ImageView image,
      TextView location,
      EditText pax,
      EditText remark,
      EditText salary,
      Button save,
      TextView startDate,
      TextView startTime,
      TextView state,
      EditText title) {
    // ViewDataBinding sizes its table of observed fields by _localFieldCount, and the only
    // subclass shown passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.address = address;
    this.category = category;
    this.changePhoto = changePhoto;
    this.contactNumber = contactNumber;
    this.delete = delete;
    this.description = description;
    this.endDate = endDate;
    this.endTime = endTime;
    this.image = image;
    this.location = location;
    this.pax = pax;
    this.remark = remark;
    this.salary = salary;
    this.save = save;
    this.startDate = startDate;
    this.startTime = startTime;
    this.state = state;
    this.title = title;
  }
}
