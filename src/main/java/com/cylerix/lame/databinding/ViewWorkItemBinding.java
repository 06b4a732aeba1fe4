/*
 * Binds the view_work_item layout to typed view references. Each static inflate or bind overload
 * ends in a DataBindingUtil or ViewDataBinding call for R.layout.view_work_item, and the concrete
 * subclass fills the ten final view fields through the protected constructor. Overloads without a
 * DataBindingComponent pass DataBindingUtil.getDefaultComponent(), so the paired forms differ only
 * in the component used. The fields are assigned once at construction and never replaced.
 */
package com.cylerix.lame.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylerix.lame.R;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ViewWorkItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView category;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView date;

  @NonNull
  public final CircleImageView image;

  @NonNull
  public final TextView location;

  @NonNull
  public final TextView pax;

  @NonNull
  public final TextView payment;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView verified;

  /**
   * Views arrive in alphabetical field order, not layout order, and must go to the matching
   * parameter; seven of them are TextViews, so a swap between those slots still compiles.
   */
  protected ViewWorkItemBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView category, LinearLayout container, TextView date,
      CircleImageView image, TextView location, TextView pax, TextView payment, TextView status,
      TextView title, ImageView verified) {
    super(_bindingComponent, _root, _localFieldCount);
    this.category = category;
    this.container = container;
    this.date = date;
    this.image = image;
    this.location = location;
    this.pax = pax;
    this.payment = payment;
    this.status = status;
    this.title = title;
    this.verified = verified;
  }

  /**
   * Lets the caller choose the parent and whether to attach to it; it delegates to the
   * four-argument form with the default component.
   */
  @NonNull
  public static ViewWorkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewWorkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ViewWorkItemBinding>inflate(inflater, R.layout.view_work_item, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates with a null parent and attachToRoot false, so the returned root is detached and has
   * no parent layout params until the caller adds it somewhere.
   */
  @NonNull
  public static ViewWorkItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewWorkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ViewWorkItemBinding>inflate(inflater, R.layout.view_work_item, null, false, bindingComponent);
  }

  public static ViewWorkItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of a view_work_item layout; the inherited bind looks it up by that
   * layout id and the result is cast to this type.
   */
  public static ViewWorkItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (ViewWorkItemBinding)bind(bindingComponent, view, R.layout.view_work_item);
  }
}
