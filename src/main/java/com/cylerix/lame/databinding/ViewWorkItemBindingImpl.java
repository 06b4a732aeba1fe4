/*
 * Concrete binding for view_work_item. The static table maps nine view ids to slots 1 to 9,
 * mapBindings fills a ten-slot array with slot 0 for the root container, and the private
 * constructor hands the slots to the base class fields. No variables or observable fields are
 * bound, so the dirty flag only moves between pending and cleared: invalidateAll sets it and
 * requests a rebind, executeBindings clears it, and hasPendingBindings reads it. Every access to
 * mDirtyFlags is under this object's lock.
 */
package com.cylerix.lame.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.cylerix.lame.R;

public class ViewWorkItemBindingImpl extends ViewWorkItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers must agree with the casts in the private constructor; for example
        // R.id.category maps to 4, and bindings[4] is passed as the category TextView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.status, 3);
        sViewsWithIds.put(R.id.category, 4);
        sViewsWithIds.put(R.id.pax, 5);
        sViewsWithIds.put(R.id.verified, 6);
        sViewsWithIds.put(R.id.payment, 7);
        sViewsWithIds.put(R.id.date, 8);
        sViewsWithIds.put(R.id.location, 9);
    }

    public ViewWorkItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 10 is the array length: slot 0 for the root plus the nine ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ViewWorkItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing observable is tracked, which matches onFieldChange
        // returning false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[8]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[6]
            );
        this.container.setTag(null);
        // setRootTag attaches this binding to the root view, so it can later be found from that
        // view.
        setRootTag(root);
        // Replaces the all-ones initial value with 1, so hasPendingBindings is true until the
        // first executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Nothing is applied to the views; clearing the flags is what makes hasPendingBindings
            // return false afterward.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
