package com.cylerix.lame;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

/**
 * Base of every fragment. Unlike BaseActivity it does not register on the event bus: each fragment
 * registers itself.
 */
public abstract class BaseFragment extends Fragment {

    public abstract String fragmentName();

    /**
     * Shows the empty text only when the list has no items.
     */
    public void displayEmptyView(TextView empty, int itemCount) {
        empty.setVisibility(itemCount == 0 ? View.VISIBLE : View.GONE);
    }
}
