/*
 * Shows a page in a WebView under a toolbar title, both passed as intent extras through start().
 * Unlike WebViewActivity, it closes through a back button of its own in the layout rather than a
 * toolbar up arrow.
 */
package com.cylerix.lame.util;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.cylerix.lame.BaseActivity;
import com.cylerix.lame.R;
import com.cylerix.lame.databinding.ActivityPolicyWebViewBinding;

/**
 * Like TnCWebView: the title in the toolbar and the URL in a WebView, both from start().
 */
public class PolicyWebViewActivity extends BaseActivity {

    private static final String TITLE = "title";
    private static final String URL = "url";
    private ActivityPolicyWebViewBinding mBinding;

    @Override
    public String activityName() {
        return getClass().getSimpleName();
    }

    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, PolicyWebViewActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_policy_web_view);

        setStatusBarGradient();
        // The title comes from the intent rather than a resource, so each caller chooses it.
        setToolbarTitle(getIntent().getStringExtra(TITLE));

        mBinding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes only this screen, returning to whichever screen started it.
                finish();
            }
        });

        // Together these two settings honour the page's viewport and open it zoomed out to fit the
        // screen width.
        mBinding.webView.getSettings().setLoadWithOverviewMode(true);
        mBinding.webView.getSettings().setUseWideViewPort(true);
        // Loads once in onCreate; a recreated activity loads the page again from the same intent.
        mBinding.webView.loadUrl(getIntent().getStringExtra(URL));
    }
}
