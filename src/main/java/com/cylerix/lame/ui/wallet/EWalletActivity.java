/*
 * Shows the e-wallet screen: a back button, a pager with a single top-up tab, a history button
 * that opens PaymentHistoryActivity, and the company's credit balance. The balance is first filled
 * from the company cached by UserHandler. A GetMyCompanyJob is then queued in the background, and
 * its OnGetMyCompany event, delivered on the main thread, overwrites that text with the fresh
 * balance followed by " Credits".
 */
package com.cylerix.lame.ui.wallet;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.view.View;

import com.cylerix.lame.BaseActivity;
import com.cylerix.lame.MyApplication;
import com.cylerix.lame.R;
import com.cylerix.lame.databinding.ActivityEWalletBinding;
import com.cylerix.lame.event.AccountEvent;
import com.cylerix.lame.job.GetMyCompanyJob;
import com.cylerix.lame.model.Company;
import com.cylerix.lame.util.UserHandler;
import com.cylerix.lame.widget.ViewPagerAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EWalletActivity extends BaseActivity implements View.OnClickListener {

    private ActivityEWalletBinding binding;
    private ViewPagerAdapter viewPagerAdapter;

    /**
     * Starts the screen without extras, because onCreate reads everything it needs from
     * UserHandler.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, EWalletActivity.class));
    }

    @Override
    public String activityName() {
        return getClass().getSimpleName();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_e_wallet);
        setStatusBarGradient();
        binding.titleImage.setText(R.string.e_wallet);
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPagerAdapter.addFragment(TopUpFragment.newInstance(), getString(R.string.top_up));
        binding.viewPager.setAdapter(viewPagerAdapter);
        binding.tabLayout.setupWithViewPager(binding.viewPager);

        binding.history.setOnClickListener(this);

        // The cached company is read before the refresh job is queued, so the balance shown at
        // once is the stored one. When nothing is cached, the token text keeps its layout default
        // until the job's event arrives.
        Company company = UserHandler.getCompany(this);
        MyApplication.addJobInBackground(new GetMyCompanyJob());
        if (company != null) {
            binding.token.setText(String.valueOf(company.getCreditBalance()));
        }
    }

    @Override
    public void onClick(View v) {
        // Only the history button is registered with this listener; the back button has its own
        // anonymous listener.
        if (v == binding.history) {
            PaymentHistoryActivity.start(this);
        }
    }

    private AppBarLayout.OnOffsetChangedListener onOffsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
        boolean isShow = false;
        int scrollRange = -1;

        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            if (scrollRange == -1) {
                scrollRange = appBarLayout.getTotalScrollRange();
            }
            if (scrollRange + verticalOffset == 0) {
                isShow = true;

            } else if (isShow) {
                isShow = false;
            }
        }
    };

    /**
     * Replaces what onCreate showed with the balance of the freshly fetched company, on the main
     * thread so the view can be touched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandle(AccountEvent.OnGetMyCompany onGetMyCompany) {
        binding.token.setText(String.valueOf(onGetMyCompany.getCompany().getCreditBalance()) + " Credits");
    }
}
