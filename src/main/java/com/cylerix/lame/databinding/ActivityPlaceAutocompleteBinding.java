package com.cylerix.lame.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Holds typed references to the views of the activity_place_autocomplete layout. Each field is set once
 * in the constructor and is never reassigned.
 */
public abstract class ActivityPlaceAutocompleteBinding extends ViewDataBinding {
  protected ActivityPlaceAutocompleteBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
