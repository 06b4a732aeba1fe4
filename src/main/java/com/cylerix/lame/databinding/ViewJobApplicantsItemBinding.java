/*
 * Gives typed access to an applicant row: a check box, a round image, name and status text, two
 * image views named employer and remove, and the enclosing LinearLayout container. A subclass
 * hands the views in once through the constructor, and they stay fixed in final fields.
 */
package com.cylerix.lame.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds typed references to the views of the view_job_applicants_item layout. Each field is set
 * once in the constructor and is never reassigned.
 */
public abstract class ViewJobApplicantsItemBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox check;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView employer;

  @NonNull
  public final CircleImageView image;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView remove;

  @NonNull
  public final TextView status;

  /**
   * Order is alphabetical by field name, which a subclass's casts must follow exactly.
   */
  protected ViewJobApplicantsItemBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, CheckBox check, LinearLayout container, ImageView employer,
      CircleImageView image, TextView name, ImageView remove, TextView status) {
    super(_bindingComponent, _root, _localFieldCount);
    this.check = check;
    this.container = container;
    this.employer = employer;
    this.image = image;
    this.name = name;
    this.remove = remove;
    this.status = status;
  }
}
