/*
 * Shows the payment history as two tabs: transactions from PaymentHistoryFragment and credit usage
 * from TokenUsageFragment, inside a toolbar screen with a white back arrow. Each tab loads its own
 * data, and this activity only ties the adapter to the pager and the tab strip.
 */
package com.cylerix.lame.ui.wallet;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.cylerix.lame.BaseActivity;
import com.cylerix.lame.R;
import com.cylerix.lame.databinding.ActivityTabViewPagerBinding;
import com.cylerix.lame.widget.ViewPagerAdapter;

public class PaymentHistoryActivity extends BaseActivity {

    private ActivityTabViewPagerBinding binding;
    private ViewPagerAdapter viewPagerAdapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, PaymentHistoryActivity.class));
    }

    @Override
    public String activityName() {
        return getClass().getSimpleName();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_tab_view_pager);
        setTintBackButtonIcon(R.color.white, R.drawable.ic_back_wrapper);
        setDisplayHomeAsUpEnabled(true);
        setBackNavigation();
        setToolbarTitle(getString(R.string.history));

        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPagerAdapter.addFragment(PaymentHistoryFragment.newInstance(), getString(R.string.transaction));
        viewPagerAdapter.addFragment(TokenUsageFragment.newInstance(), getString(R.string.credits));
        // The tab strip takes its titles from the adapter, so both fragments are added before
        // setupWithViewPager runs.
        binding.viewPager.setAdapter(viewPagerAdapter);
        binding.tabLayout.setupWithViewPager(binding.viewPager);
    }
}
