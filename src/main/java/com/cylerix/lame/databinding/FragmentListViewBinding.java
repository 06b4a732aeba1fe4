package com.cylerix.lame.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ListView;

/**
 * Holds typed references to the views of the fragment_list_view layout. Each field is set once in
 * the constructor and is never reassigned.
 */
public abstract class FragmentListViewBinding extends ViewDataBinding {
  @NonNull
  public final ListView listView;

  protected FragmentListViewBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ListView listView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listView = listView;
  }
}
