package com.cylerix.lame.ui;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.cylerix.lame.BaseActivity;
import com.cylerix.lame.MainActivity;
import com.cylerix.lame.MyApplication;
import com.cylerix.lame.R;
import com.cylerix.lame.databinding.ActivitySplashScreenBinding;
import com.cylerix.lame.event.AppEvent;
import com.cylerix.lame.job.GetActionTokenListJob;
import com.cylerix.lame.job.GetCategoriesListJob;
import com.cylerix.lame.job.GetJobImageJob;
import com.cylerix.lame.job.GetStateListJob;
import com.cylerix.lame.job.GetVersionJob;
import com.cylerix.lame.model.Version;
import com.cylerix.lame.ui.login.LoginActivity;
import com.cylerix.lame.util.UserHandler;
import com.cylerix.lame.util.Util;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Splash screen that preloads reference lists, checks the app version, and then routes to the main
 * or login screen.
 */
public class SplashScreenActivity extends BaseActivity {

    private ActivitySplashScreenBinding mBinding;

    @Override
    public String activityName() {
        return this.getClass().getSimpleName();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_splash_screen);

        // These four loads are queued without waiting for them. Navigation depends only on the
        // outcome of the version check.
        MyApplication.addJobInBackground(new GetStateListJob());
        MyApplication.addJobInBackground(new GetCategoriesListJob());
        MyApplication.addJobInBackground(new GetJobImageJob());
        MyApplication.addJobInBackground(new GetActionTokenListJob());
    }

    private void proceedToNextPage() {
        // Waits one second before leaving, so the splash stays visible. The target is chosen from
        // the login state at that moment.
        mBinding.icon.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (UserHandler.isLogin(SplashScreenActivity.this)) {
                    MainActivity.start(SplashScreenActivity.this);
                } else {
                    LoginActivity.start(SplashScreenActivity.this);
                }
                finish();
            }
        }, 1000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Queued on every resume, not only on creation, so the check repeats whenever the screen
        // comes back to the foreground.
        MyApplication.addJobInBackground(new GetVersionJob());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandle(AppEvent.OnGetVersion e) {
        Version version = e.getVersion();
        // Only a newer version triggers a prompt. An optional update lets the user continue, while
        // a forced one offers only the store.
        if(Util.hasNewVersion(version.getVersionName())) {
            if(version.isOptional()) {
                Util.showYesNoDisableCancelAlertDialog(this, getString(R.string.message), getString(R.string.optional_update_message), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Util.OpenGooglePlayStore(SplashScreenActivity.this);
                        finish();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        proceedToNextPage();
                    }
                });
            } else {
                // The only button opens the store and closes this screen, so a forced update never
                // reaches the next page.
                Util.showOkOnlyDisableCancelAlertDialog(this, getString(R.string.message), getString(R.string.force_update_message), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Util.OpenGooglePlayStore(SplashScreenActivity.this);
                        finish();
                    }
                });
            }
        } else {
            proceedToNextPage();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandle(AppEvent.OnGetVersionFailed e) {
        proceedToNextPage();
    }

}
