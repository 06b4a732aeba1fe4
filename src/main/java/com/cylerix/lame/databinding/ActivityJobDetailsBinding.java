/*
 * Declares the typed view holder for the job details screen. It mixes TextViews with ImageView
 * buttons, LinearLayout groups, an AppBarLayout with a CollapsingToolbarLayout, and a
 * SwipeRefreshLayout. Callers read the public final fields directly. ActivityJobDetailsBindingImpl
 * locates each view and passes it to the protected constructor, which hands the root and field
 * count to ViewDataBinding and then stores the views.
 */
package com.cylerix.lame.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds typed references to the views of the activity_job_details layout. Each field is set once in
 * the constructor and is never reassigned.
 */
public abstract class ActivityJobDetailsBinding extends ViewDataBinding {
  @NonNull
  public final TextView action;

  @NonNull
  public final TextView address;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextView applicants;

  @NonNull
  public final ImageView apply;

  @NonNull
  public final LinearLayout applyLayout;

  @NonNull
  public final TextView applyjob;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final TextView company;

  @NonNull
  public final TextView date1;

  @NonNull
  public final ImageView edit;

  @NonNull
  public final TextView employee;

  /**
   * employeeFeatures and employerFeatures are separate containers. This class holds both and
   * leaves any choice of which to show to its callers.
   */
  @NonNull
  public final LinearLayout employeeFeatures;

  @NonNull
  public final LinearLayout employerFeatures;

  @NonNull
  public final ImageView eventLogo;

  @NonNull
  public final ImageView favorite;

  @NonNull
  public final TextView location;

  @NonNull
  public final TextView pax1;

  @NonNull
  public final TextView position;

  @NonNull
  public final ImageView refresh;

  @NonNull
  public final TextView requirements;

  @NonNull
  public final TextView responsibilities;

  @NonNull
  public final TextView salary1;

  @NonNull
  public final LinearLayout saveLayout;

  @NonNull
  public final TextView savejob;

  @NonNull
  public final ImageView share;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  /**
   * Parameters are in alphabetical field order, which differs from the layout order the subclass
   * uses for slot numbers. The subclass must map each slot to its alphabetical position; for
   * example, appBarLayout, third here, comes from slot 1.
   */
  protected ActivityJobDetailsBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView action, TextView address, AppBarLayout appBarLayout,
      TextView applicants, ImageView apply, LinearLayout applyLayout, TextView applyjob,
      CollapsingToolbarLayout collapsingToolbar, TextView company, TextView date1, ImageView edit,
      TextView employee, LinearLayout employeeFeatures, LinearLayout employerFeatures,
      ImageView eventLogo, ImageView favorite, TextView location, TextView pax1, TextView position,
      ImageView refresh, TextView requirements, TextView responsibilities, TextView salary1,
      LinearLayout saveLayout, TextView savejob, ImageView share, SwipeRefreshLayout swipeRefresh,
      TextView time, TextView title) {
    // This call must precede the assignments. The subclass passes 0 as the count of observable
    // fields, since the layout has no expressions.
    super(_bindingComponent, _root, _localFieldCount);
    this.action = action;
    this.address = address;
    this.appBarLayout = appBarLayout;
    this.applicants = applicants;
    this.apply = apply;
    this.applyLayout = applyLayout;
    this.applyjob = applyjob;
    this.collapsingToolbar = collapsingToolbar;
    this.company = company;
    this.date1 = date1;
    this.edit = edit;
    this.employee = employee;
    this.employeeFeatures = employeeFeatures;
    this.employerFeatures = employerFeatures;
    this.eventLogo = eventLogo;
    this.favorite = favorite;
    this.location = location;
    this.pax1 = pax1;
    this.position = position;
    this.refresh = refresh;
    this.requirements = requirements;
    this.responsibilities = responsibilities;
    this.salary1 = salary1;
    this.saveLayout = saveLayout;
    this.savejob = savejob;
    this.share = share;
    this.swipeRefresh = swipeRefresh;
    this.time = time;
    this.title = title;
  }
}
