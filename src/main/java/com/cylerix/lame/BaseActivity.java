package com.cylerix.lame;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cylerix.lame.event.AccountEvent;
import com.cylerix.lame.event.ExceptionEvent;
import com.cylerix.lame.ui.login.LoginActivity;
import com.cylerix.lame.util.ChatNotificationHandler;
import com.cylerix.lame.util.EventBusUtil;
import com.cylerix.lame.util.ToastUtil;
import com.cylerix.lame.util.UserHandler;
import com.facebook.login.LoginManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of every screen. It keeps the activity on the event bus from onCreate to onDestroy, so a
 * screen covered by another one (PaymentActivity under the gateway) still gets its results. The
 * toolbar with id "toolbar", when the layout has one, becomes the support action bar.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private ProgressDialog loadingDialog;
    private boolean resumed;

    public abstract String activityName();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusUtil.register(this);
    }

    /**
     * DataBindingUtil.setContentView(activity, layout) comes through here too.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        View view = findViewById(R.id.toolbar);
        if (view instanceof Toolbar) {
            toolbar = (Toolbar) view;
            setSupportActionBar(toolbar);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onDestroy() {
        dismissLoadingDialog();
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    public void setTintBackButtonIcon(@ColorRes int color, @DrawableRes int icon) {
        ActionBar actionBar = getSupportActionBar();
        Drawable drawable = ContextCompat.getDrawable(this, icon);
        if (actionBar != null && drawable != null) {
            drawable = DrawableCompat.wrap(drawable).mutate();
            DrawableCompat.setTint(drawable, ContextCompat.getColor(this, color));
            actionBar.setHomeAsUpIndicator(drawable);
        }
    }

    public void setDisplayHomeAsUpEnabled(boolean enabled) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(enabled);
        }
    }

    public void setDisplayShowTitleEnabled(boolean enabled) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(enabled);
        }
    }

    /**
     * The navigation icon acts as the back key, so a screen's own onBackPressed still applies.
     */
    public void setBackNavigation() {
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    public void setToolbarTitle(String title) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    /**
     * Draws the status bar over a colorPrimaryDark to colorPrimary gradient (Lollipop and up).
     */
    public void setStatusBarGradient() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{themeColor(R.attr.colorPrimaryDark), themeColor(R.attr.colorPrimary)}));
        }
    }

    private int themeColor(int attr) {
        TypedValue value = new TypedValue();
        getTheme().resolveAttribute(attr, value, true);
        return value.data;
    }

    public void showLoadingDialog() {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage("Please wait...");
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.show();
    }

    /**
     * Safe to call when no dialog is showing.
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Shows the empty text only when the list has no items.
     */
    public void displayEmptyView(TextView empty, int itemCount) {
        empty.setVisibility(itemCount == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Every registered screen stops its loading dialog; only the screen in front shows the message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandle(ExceptionEvent event) {
        dismissLoadingDialog();
        if (resumed && !TextUtils.isEmpty(event.getErrorMessage())) {
            ToastUtil.show(this, event.getErrorMessage());
        }
    }

    /**
     * The session was taken by a login elsewhere. The first screen to get the event clears the
     * session as logout does and returns to login; later screens and events find it cleared.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandle(AccountEvent.InvalidCredentials event) {
        dismissLoadingDialog();
        if (!UserHandler.isLogin(this)) {
            return;
        }
        if (!TextUtils.isEmpty(event.getMessage())) {
            ToastUtil.show(getApplicationContext(), event.getMessage());
        }
        ChatNotificationHandler.clearUnreadChat(this);
        LoginManager.getInstance().logOut();
        UserHandler.clearAll(this);
        LoginActivity.restart(this);
        finish();
    }
}
