/*
 * Builds the concrete binding for the employee details layout. A static table gives each view id a
 * slot number. The public constructor has ViewDataBinding.mapBindings fill a 27-slot array from
 * the root, and the private constructor casts those slots into the base class's fields. The layout
 * declares no variables or expressions, so the remaining methods only track one dirty flag under a
 * lock on this object. invalidateAll sets the flag and requests a rebind, hasPendingBindings reads
 * it, and executeBindings clears it.
 */
package com.cylerix.lame.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.cylerix.lame.R;

public class ActivityEmployeeDetailsBindingImpl extends ActivityEmployeeDetailsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 26 follow the order of views in the layout, and slot 0 is kept for the root
        // LinearLayout. Adding a view means adding an id here, raising the array size passed to
        // mapBindings, and passing the new slot in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(R.id.name, 2);
        sViewsWithIds.put(R.id.contact_no, 3);
        sViewsWithIds.put(R.id.email, 4);
        sViewsWithIds.put(R.id.ic_no, 5);
        sViewsWithIds.put(R.id.dob, 6);
        sViewsWithIds.put(R.id.gender, 7);
        sViewsWithIds.put(R.id.race, 8);
        sViewsWithIds.put(R.id.nationality, 9);
        sViewsWithIds.put(R.id.address, 10);
        sViewsWithIds.put(R.id.state, 11);
        sViewsWithIds.put(R.id.height, 12);
        sViewsWithIds.put(R.id.weight, 13);
        sViewsWithIds.put(R.id.vital_statistic, 14);
        sViewsWithIds.put(R.id.hair_length, 15);
        sViewsWithIds.put(R.id.hair_color, 16);
        sViewsWithIds.put(R.id.tattoo, 17);
        sViewsWithIds.put(R.id.braces, 18);
        sViewsWithIds.put(R.id.shirt_size, 19);
        sViewsWithIds.put(R.id.dress_size, 20);
        sViewsWithIds.put(R.id.transportation_method, 21);
        sViewsWithIds.put(R.id.emergency_contact, 22);
        sViewsWithIds.put(R.id.facebook_link, 23);
        sViewsWithIds.put(R.id.instagram_link, 24);
        sViewsWithIds.put(R.id.freelance_experience, 25);
        sViewsWithIds.put(R.id.about_me, 26);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityEmployeeDetailsBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 27 is the array size: 26 id slots plus slot 0 for the root. It must be at least one more
        // than the highest slot in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private ActivityEmployeeDetailsBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base class's alphabetical parameter order, not slot order. For
        // example, aboutMe comes first and is read from slot 26, the slot R.id.about_me maps to
        // above, while image comes from slot 1.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag on the root view. The next call then records this binding as the root's
        // tag, so the binding can be looked up from the view later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves the object dirty, so hasPendingBindings is true until the requested rebind runs
        // executeBindings.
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

    /**
     * Accepts any variable id, ignores the value and still reports true, since the layout declares
     * no variables.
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
        // Copies and zeroes the flags under the same lock invalidateAll uses. With no expressions
        // to apply, clearing the flag is the whole effect.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
