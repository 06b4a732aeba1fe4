/*
 * Concrete binding for the job details layout. The static table numbers 29 view ids in layout
 * order. mapBindings fills a 30-slot array from the root, and the private constructor casts each
 * slot to the type the base class expects, keeping slot 0 as the root CoordinatorLayout. The
 * layout has no variables or observed fields, so setVariable and onFieldChange do nothing useful
 * and the dirty flag only records whether a rebind is pending. Construction ends with
 * invalidateAll, so a first rebind is always requested.
 */
package com.cylerix.lame.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.cylerix.lame.R;

public class ActivityJobDetailsBindingImpl extends ActivityJobDetailsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots run 1 to 29 without gaps, and slot 0 is left for the root. The array size passed
        // to mapBindings must stay one more than the highest slot, so a new id means raising 30 as
        // well.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.app_bar_layout, 1);
        sViewsWithIds.put(R.id.collapsing_toolbar, 2);
        sViewsWithIds.put(R.id.event_logo, 3);
        sViewsWithIds.put(R.id.favorite, 4);
        sViewsWithIds.put(R.id.refresh, 5);
        sViewsWithIds.put(R.id.edit, 6);
        sViewsWithIds.put(R.id.share, 7);
        sViewsWithIds.put(R.id.swipe_refresh, 8);
        sViewsWithIds.put(R.id.title, 9);
        sViewsWithIds.put(R.id.company, 10);
        sViewsWithIds.put(R.id.date1, 11);
        sViewsWithIds.put(R.id.time, 12);
        sViewsWithIds.put(R.id.salary1, 13);
        sViewsWithIds.put(R.id.pax1, 14);
        sViewsWithIds.put(R.id.location, 15);
        sViewsWithIds.put(R.id.position, 16);
        sViewsWithIds.put(R.id.address, 17);
        sViewsWithIds.put(R.id.requirements, 18);
        sViewsWithIds.put(R.id.responsibilities, 19);
        sViewsWithIds.put(R.id.employee_features, 20);
        sViewsWithIds.put(R.id.apply_layout, 21);
        sViewsWithIds.put(R.id.apply, 22);
        sViewsWithIds.put(R.id.applyjob, 23);
        sViewsWithIds.put(R.id.save_layout, 24);
        sViewsWithIds.put(R.id.savejob, 25);
        sViewsWithIds.put(R.id.employer_features, 26);
        sViewsWithIds.put(R.id.employee, 27);
        sViewsWithIds.put(R.id.applicants, 28);
        sViewsWithIds.put(R.id.action, 29);
    }
    // views
    @NonNull
    private final android.support.design.widget.CoordinatorLayout mboundView0;

    public ActivityJobDetailsBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 30 = 29 id slots + root slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private ActivityJobDetailsBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base class's alphabetical order: action comes from slot 29, address
        // from 17, appBarLayout from 1. A wrong index of a matching type binds the wrong view
        // silently, while a wrong type fails here with ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[17]
            , (android.support.design.widget.AppBarLayout) bindings[1]
            , (android.widget.TextView) bindings[28]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.TextView) bindings[23]
            , (android.support.design.widget.CollapsingToolbarLayout) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[27]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.ImageView) bindings[7]
            , (android.support.v4.widget.SwipeRefreshLayout) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[9]
            );
        // The root here is a CoordinatorLayout, not a LinearLayout, so this cast must change if
        // the layout's root element changes.
        this.mboundView0 = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 1 rather than combining bits is enough because this binding has a
                // single flag.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Ignores the id and value and returns true for any input, since the layout declares no
     * variables.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and zeroes the flags under the lock. Nothing else follows, because there are no
        // expressions to apply to the views.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
