/*
 * An Activity that shows one web page in a WebView under a toolbar title. start() puts the title
 * and url into the Intent extras under the TITLE and URL keys, and onCreate reads them back with
 * the same keys, so both sides must keep those keys in step. The back button finishes the
 * Activity.
 */
package com.cylerix.lame.util;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.cylerix.lame.BaseActivity;
import com.cylerix.lame.R;
import com.cylerix.lame.databinding.ActivityTnCwebViewBinding;

public class TnCWebView extends BaseActivity {

    /**
     * Extra keys shared by start() and onCreate(); renaming one on only one side makes the extra
     * read back as null.
     */
    private static final String TITLE = "title";
    private static final String URL = "url";
    private ActivityTnCwebViewBinding mBinding;

    @Override
    public String activityName() {
        return getClass().getSimpleName();
    }

    /**
     * Launches this screen from any Context; the title goes to the toolbar and the url is loaded
     * as given.
     */
    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, TnCWebView.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the layout and keeps the generated binding, which gives direct access to
        // backButton and webView.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_tn_cweb_view);

        setStatusBarGradient();
        setToolbarTitle(getIntent().getStringExtra(TITLE));

        mBinding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        String url = getIntent().getStringExtra(URL);
        // JavaScript is turned on so that pages which need scripts can render and run.
        mBinding.webView.getSettings().setJavaScriptEnabled(true);
        // With wide viewport and overview mode together, the page uses its viewport meta width and
        // starts zoomed out to fit the screen width.
        mBinding.webView.getSettings().setLoadWithOverviewMode(true);
        mBinding.webView.getSettings().setUseWideViewPort(true);
        mBinding.webView.loadUrl(url);
    }
}
