/*
 * Loads the one URL passed to start() into a WebView, under a toolbar with a white up arrow and no
 * title.
 */
package com.cylerix.lame.util;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.cylerix.lame.BaseActivity;
import com.cylerix.lame.R;
import com.cylerix.lame.databinding.ActivityWebViewBinding;

/**
 * Shows one URL, such as a page under file:///android_res/raw/, in a WebView.
 */
public class WebViewActivity extends BaseActivity {

    private static final String URL = "url";
    private ActivityWebViewBinding mBinding;

    @Override
    public String activityName() {
        return getClass().getSimpleName();
    }

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_web_view);

        // Unlike PolicyWebViewActivity, going back is handled by the toolbar's up arrow rather
        // than a button in the layout.
        setTintBackButtonIcon(R.color.white, R.drawable.ic_back_wrapper);
        setDisplayHomeAsUpEnabled(true);
        setBackNavigation();
        // The title is left blank, since start() carries only the URL.
        setToolbarTitle("");

        // These two settings honour the page's viewport and open it zoomed out to fit the screen
        // width.
        mBinding.webView.getSettings().setLoadWithOverviewMode(true);
        mBinding.webView.getSettings().setUseWideViewPort(true);
        // A recreated activity reads the same extra and loads the page again.
        mBinding.webView.loadUrl(getIntent().getStringExtra(URL));
    }
}
