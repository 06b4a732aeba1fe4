/*
 * Home screen with a tabbed pager of two job lists, featured and urgent. The pager adapter is made
 * in onCreate and kept for the fragment's life, while the binding is rebuilt with each view.
 * onViewCreated fills the adapter once and then wires the pager and the tab strip to it.
 */
package com.cylerix.lame.ui.home;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cylerix.lame.BaseFragment;
import com.cylerix.lame.R;
import com.cylerix.lame.databinding.FragmentTabViewPagerBinding;
import com.cylerix.lame.widget.ViewPagerAdapter;

public class HomeFragment extends BaseFragment {
    private FragmentTabViewPagerBinding mBinding;
    private ViewPagerAdapter viewPagerAdapter;

    @Override
    public String fragmentName() {
        return getClass().getSimpleName();
    }

    public HomeFragment() {
    }

    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made here rather than with the view, so it outlives view rebuilds. The child fragment
        // manager nests the list fragments inside this one.
        viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_tab_view_pager, container, false);

        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each view rebuild inflates a fresh binding, so the title image is shown again every
        // time.
        mBinding.titleImage.setVisibility(View.VISIBLE);
        // Page order follows the order of these calls. Arguments 1 and 2 are the position types
        // HomeJobListFragment checks for featured and urgent. A recreated view keeps the pages.
        if (viewPagerAdapter.getCount() == 0) {
            viewPagerAdapter.addFragment(HomeJobListFragment.newInstance(1), getString(R.string.featured));
            viewPagerAdapter.addFragment(HomeJobListFragment.newInstance(2), getString(R.string.urgent));
        }

        // The adapter has to be set before setupWithViewPager, which builds the tabs from the
        // pager's current adapter.
        mBinding.viewPager.setAdapter(viewPagerAdapter);
        mBinding.tabLayout.setupWithViewPager(mBinding.viewPager);
    }

}
