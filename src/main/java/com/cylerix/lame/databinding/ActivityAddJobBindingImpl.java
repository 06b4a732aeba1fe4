/*
 * Builds the add-job binding from an inflated layout. The public constructor has
 * ViewDataBinding.mapBindings walk the view tree into a 19-slot array. It uses sViewsWithIds to
 * put each view with an id at its index, and puts the root LinearLayout at 0. The private
 * constructor then casts each slot into the superclass's fields. No data is bound: the one dirty
 * bit is set by invalidateAll and cleared by executeBindings.
 */
package com.cylerix.lame.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.cylerix.lame.R;

public class ActivityAddJobBindingImpl extends ActivityAddJobBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slots run from 1 to 18 because slot
        // 0 holds the root. For example, R.id.address maps to 12, so bindings[12] becomes the
        // address field.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(R.id.change_photo, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.category, 4);
        sViewsWithIds.put(R.id.start_date, 5);
        sViewsWithIds.put(R.id.end_date, 6);
        sViewsWithIds.put(R.id.start_time, 7);
        sViewsWithIds.put(R.id.end_time, 8);
        sViewsWithIds.put(R.id.salary, 9);
        sViewsWithIds.put(R.id.pax, 10);
        sViewsWithIds.put(R.id.contact_number, 11);
        sViewsWithIds.put(R.id.address, 12);
        sViewsWithIds.put(R.id.state, 13);
        sViewsWithIds.put(R.id.location, 14);
        sViewsWithIds.put(R.id.description, 15);
        sViewsWithIds.put(R.id.remark, 16);
        sViewsWithIds.put(R.id.save, 17);
        sViewsWithIds.put(R.id.delete, 18);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityAddJobBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 19 slots are one for the root plus the 18 views with ids. A new id needs both a put
        // above and a larger count, or mapBindings indexes past the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityAddJobBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view's actual type in the layout, or construction fails with a
        // ClassCastException. The 0 means this binding observes no fields.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[12]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.EditText) bindings[11]
            , (android.widget.Button) bindings[18]
            , (android.widget.EditText) bindings[15]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[14]
            , (android.widget.EditText) bindings[10]
            , (android.widget.EditText) bindings[16]
            , (android.widget.EditText) bindings[9]
            , (android.widget.Button) bindings[17]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[13]
            , (android.widget.EditText) bindings[3]
            );
        // Slot 0 is the root. Its tag is cleared, and then setRootTag records this binding on the
        // root so the binding can be found again from that view.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so hasPendingBindings returns true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag, and it replaces the all-ones starting value.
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
        // No variables are held, so the id and value are ignored and every call reports true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the bits under the lock ends the pending state that hasPendingBindings reports.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
