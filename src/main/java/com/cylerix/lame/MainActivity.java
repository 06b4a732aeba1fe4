package com.cylerix.lame;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;

import com.cylerix.lame.databinding.ActivityMainBinding;
import com.cylerix.lame.event.ChatEvent;
import com.cylerix.lame.ui.chat.AllChatFragment;
import com.cylerix.lame.ui.home.HomeFragment;
import com.cylerix.lame.ui.job.JobsFragment;
import com.cylerix.lame.ui.profile.ProfileFragment;
import com.cylerix.lame.widget.ViewPagerAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Main page: the home, jobs, chats and profile tabs. The chats tab shows the unread-chat count.
 */
public class MainActivity extends BaseActivity {

    private static final int CHATS_TAB = 2;

    private ActivityMainBinding mBinding;

    /**
     * Clears the task, so the splash, login, sign-up and verification screens are gone and back
     * leaves the app.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    public String activityName() {
        return getClass().getSimpleName();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_main);

        // Type 0 is the latest-jobs list.
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPagerAdapter.addFragment(HomeFragment.newInstance(), getString(R.string.home));
        viewPagerAdapter.addFragment(JobsFragment.newInstance(0), getString(R.string.jobs));
        viewPagerAdapter.addFragment(AllChatFragment.newInstance(), getString(R.string.chats));
        viewPagerAdapter.addFragment(ProfileFragment.newInstance(), getString(R.string.profile));
        // Every tab is kept alive, so AllChatFragment resumes with this screen and queues the
        // GetUnreadCountJob whose count the chats tab shows.
        mBinding.viewPager.setOffscreenPageLimit(viewPagerAdapter.getCount() - 1);
        mBinding.viewPager.setAdapter(viewPagerAdapter);
        mBinding.tabLayout.setupWithViewPager(mBinding.viewPager);
    }

    /**
     * ProfileFragment asks for its permissions through this activity, so the answer is passed on
     * to the fragments. Results of activities started by a fragment already reach it through
     * super.onActivityResult.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandle(ChatEvent.OnGetUnreadCount event) {
        TabLayout.Tab tab = mBinding.tabLayout.getTabAt(CHATS_TAB);
        if (tab != null) {
            // For example "Chats (3)"; no number when nothing is unread.
            String title = getString(R.string.chats);
            tab.setText(event.getCount() > 0 ? title + " (" + event.getCount() + ")" : title);
        }
    }
}
