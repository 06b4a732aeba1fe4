/*
 * Runs the login screen, which offers email and password login, Facebook login, and links to
 * sign-up, password reset and guest browsing. Each login path shows a loading dialog and queues a
 * background job built from a Login model. The jobs answer through AccountEvent events, which this
 * screen takes only between onResume and onPause. The event type decides what follows: on success
 * MainActivity replaces this screen, on failure a toast appears and the form stays, and the two
 * other events open follow-up screens while this one stays underneath.
 */
package com.cylerix.lame.ui.login;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.cylerix.lame.BaseActivity;
import com.cylerix.lame.MainActivity;
import com.cylerix.lame.MyApplication;
import com.cylerix.lame.R;
import com.cylerix.lame.databinding.ActivityLoginBinding;
import com.cylerix.lame.event.AccountEvent;
import com.cylerix.lame.job.FacebookLoginJob;
import com.cylerix.lame.job.LoginJob;
import com.cylerix.lame.model.Login;
import com.cylerix.lame.util.EventBusUtil;
import com.cylerix.lame.util.ToastUtil;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Logs in with email and password or with Facebook, or lets the user browse without an account.
 * A new Facebook user goes on to PhoneNoVerificationActivity, an unverified account to
 * VerificationActivity.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private ActivityLoginBinding mBinding;
    /**
     * Created in onCreate before any Facebook login can start. onActivityResult forwards every
     * result to it, which is how facebookCallback gets called.
     */
    private CallbackManager callbackManager;

    public static void start(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /**
     * Clears the task, so the screens of the previous session are gone.
     */
    public static void restart(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK makes this the only activity in a fresh task, so back from here
        // leaves the app instead of returning to the old screens.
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
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_login);

        mBinding.login.setOnClickListener(this);
        mBinding.facebookLogin.setOnClickListener(this);
        mBinding.signUp.setOnClickListener(this);
        mBinding.forgetPassword.setOnClickListener(this);
        mBinding.guest.setOnClickListener(this);

        callbackManager = CallbackManager.Factory.create();
        // The callback is registered on the shared LoginManager each time the activity is created.
        // It fires for logins started by the Facebook button below.
        LoginManager.getInstance().registerCallback(callbackManager, facebookCallback);
    }

    /**
     * Events are taken only while this screen is in front: the screens it opens (sign-up, phone
     * number, verification) get the same account events and act on them themselves.
     */
    @Override
    protected void onResume() {
        super.onResume();
        EventBusUtil.register(this);
    }

    @Override
    protected void onPause() {
        EventBusUtil.unregister(this);
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        if (v == mBinding.login) {
            // Validation runs first, so an empty field shows its error without a dialog or a
            // network job.
            if (isValid()) {
                showLoadingDialog();
                Login login = new Login()
                        .setEmail(mBinding.email.getText().toString())
                        .setPassword(mBinding.password.getText().toString());
                MyApplication.addJobInBackground(new LoginJob(login));
            }
        } else if (v == mBinding.facebookLogin) {
            // Starts the Facebook login flow asking for profile and email read access. Its outcome
            // comes back through onActivityResult into facebookCallback.
            LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
        } else if (v == mBinding.signUp) {
            SignUpActivity.start(this);
        } else if (v == mBinding.forgetPassword) {
            ForgetPasswordActivity.start(this);
        } else if (v == mBinding.guest) {
            // Browsing without a token: the job lists ask for a login before they open a job.
            MainActivity.start(this);
            finish();
        }
    }

    /**
     * Checks both fields instead of stopping at the first, so both errors show at once. For
     * example, with both fields empty, each gets the cannot_empty error and the result is false.
     */
    private boolean isValid() {
        boolean valid = true;
        if (TextUtils.isEmpty(mBinding.email.getText().toString())) {
            mBinding.email.setError(getString(R.string.cannot_empty));
            valid = false;
        }
        if (TextUtils.isEmpty(mBinding.password.getText().toString())) {
            mBinding.password.setError(getString(R.string.cannot_empty));
            valid = false;
        }
        return valid;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding, the Facebook login result would never reach facebookCallback.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    private FacebookCallback<LoginResult> facebookCallback = new FacebookCallback<LoginResult>() {
        @Override
        public void onSuccess(LoginResult loginResult) {
            AccessToken accessToken = loginResult.getAccessToken();
            // Only the user id and token from the Facebook access token are sent. Name and picture
            // are added below when a profile is present.
            Login login = new Login()
                    .setFacebookId(accessToken.getUserId())
                    .setFacebookToken(accessToken.getToken());
            // The profile may not be loaded yet right after the login; the server then has only
            // the id and token.
            Profile profile = Profile.getCurrentProfile();
            if (profile != null) {
                login.setFullName(profile.getName())
                        .setProfilePicture(String.valueOf(profile.getProfilePictureUri(200, 200)));
            }
            showLoadingDialog();
            // Queued with the flag false and no contact number. PhoneNoVerificationActivity queues
            // the same job with the number set and the flag true.
            MyApplication.addJobInBackground(new FacebookLoginJob(login, false));
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onError(FacebookException error) {
            ToastUtil.show(LoginActivity.this, error.getMessage());
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandle(AccountEvent.OnLogin event) {
        dismissLoadingDialog();
        // The screen finishes so that back from the main screen does not return to login.
        MainActivity.start(this);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandle(AccountEvent.OnLoginFailed event) {
        dismissLoadingDialog();
        ToastUtil.show(this, event.getMessage());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandle(AccountEvent.OnRegisterUser event) {
        dismissLoadingDialog();
        // This screen stays open beneath verification, unlike PhoneNoVerificationActivity, which
        // finishes on the same event.
        VerificationActivity.start(this, event.getUserId(), event.getTacCode(), event.getLogin(), event.getContactNo());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandle(AccountEvent.OnNewFacebookUser event) {
        dismissLoadingDialog();
        // The event's Login is passed on so the next screen can resend it with a contact number.
        PhoneNoVerificationActivity.start(this, event.getLogin());
    }
}
