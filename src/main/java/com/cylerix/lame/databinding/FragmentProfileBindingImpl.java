/*
 * Builds the profile screen binding from an inflated root view. mapBindings fills a 22-slot array:
 * slot 0 holds the root LinearLayout and slots 1 to 21 hold the views whose ids appear in the
 * static table. The private constructor casts each slot and hands it to FragmentProfileBinding in
 * that class's alphabetical parameter order. Binding state is one dirty bit in mDirtyFlags,
 * guarded by this object's lock.
 */
package com.cylerix.lame.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.cylerix.lame.R;

public class FragmentProfileBindingImpl extends FragmentProfileBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers run from 1 to 21 with no gaps or repeats. A new view id here needs a new
        // slot number, a larger count in the mapBindings call and a matching cast in the
        // constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_image, 1);
        sViewsWithIds.put(R.id.profile, 2);
        sViewsWithIds.put(R.id.name, 3);
        sViewsWithIds.put(R.id.token_layout, 4);
        sViewsWithIds.put(R.id.credit_tv, 5);
        sViewsWithIds.put(R.id.token, 6);
        sViewsWithIds.put(R.id.company_container, 7);
        sViewsWithIds.put(R.id.details, 8);
        sViewsWithIds.put(R.id.edit_company, 9);
        sViewsWithIds.put(R.id.posted_job, 10);
        sViewsWithIds.put(R.id.ewallet, 11);
        sViewsWithIds.put(R.id.user_container, 12);
        sViewsWithIds.put(R.id.details1, 13);
        sViewsWithIds.put(R.id.edit_profile, 14);
        sViewsWithIds.put(R.id.favorite_job, 15);
        sViewsWithIds.put(R.id.job_applied, 16);
        sViewsWithIds.put(R.id.LL, 17);
        sViewsWithIds.put(R.id.inbox, 18);
        sViewsWithIds.put(R.id.faq, 19);
        sViewsWithIds.put(R.id.setting, 20);
        sViewsWithIds.put(R.id.logout, 21);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentProfileBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 covers the root at slot 0 plus the 21 ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private FragmentProfileBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow FragmentProfileBinding's parameter order, not slot order. LL comes
        // first and is read from slot 17, where R.id.LL is put. titleImage, mapped to slot 1, is
        // the eighteenth view argument and is cast to TextView.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[12]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after every field is set. It turns the all-ones starting value of mDirtyFlags into
        // 1 and schedules the first binding pass.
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
            // Reads mDirtyFlags under the same lock executeBindings uses, so it reports true from
            // construction until the first pass clears the flag.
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
