/*
 * Binds the activity_personal_details layout, a LinearLayout root with fifteen id-bearing form
 * views, and has no variables or expressions. mapBindings walks the root into a sixteen-slot
 * array, guided by the static id-to-slot table. The private constructor casts those slots into the
 * base class fields and tags the root. After that, the only state is a dirty mask that
 * invalidateAll sets, hasPendingBindings reads and executeBindings clears, each under this
 * object's lock.
 */
package com.cylerix.lame.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.cylerix.lame.R;

public class ActivityPersonalDetailsBindingImpl extends ActivityPersonalDetailsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots run from 1 to 15, with 0 left for the root. The size passed to mapBindings must be
        // at least the highest slot plus one.
        sViewsWithIds.put(R.id.container, 1);
        sViewsWithIds.put(R.id.title_image, 2);
        sViewsWithIds.put(R.id.full_name, 3);
        sViewsWithIds.put(R.id.ic_no, 4);
        sViewsWithIds.put(R.id.phone_no, 5);
        sViewsWithIds.put(R.id.dob, 6);
        sViewsWithIds.put(R.id.gender, 7);
        sViewsWithIds.put(R.id.race, 8);
        sViewsWithIds.put(R.id.nationality, 9);
        sViewsWithIds.put(R.id.address, 10);
        sViewsWithIds.put(R.id.state, 11);
        sViewsWithIds.put(R.id.height, 12);
        sViewsWithIds.put(R.id.weight, 13);
        sViewsWithIds.put(R.id.emergency_contact, 14);
        sViewsWithIds.put(R.id.progress_container, 15);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityPersonalDetailsBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the fifteen mapped ids plus the root in slot 0. A smaller value leaves no room for
        // slot 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityPersonalDetailsBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument is cast from the slot its id maps to and placed at the base constructor's
        // alphabetical position: address is slot 10, container slot 1, dob slot 6 and weight slot
        // 13. The twelve EditText slots can be swapped without any cast failing, so the indices
        // must be checked by hand.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[10]
            , (android.widget.ScrollView) bindings[1]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[14]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[12]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[9]
            , (android.widget.EditText) bindings[5]
            , (android.widget.FrameLayout) bindings[15]
            , (android.widget.EditText) bindings[8]
            , (android.widget.EditText) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (android.widget.EditText) bindings[13]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // After mapping, the root's tag is cleared, and setRootTag below attaches this binding to
        // the root so it can be found from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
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
            // No views change here because the layout binds no expressions, so this only returns
            // hasPendingBindings to false. The same lock as invalidateAll keeps the two from
            // interleaving.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
