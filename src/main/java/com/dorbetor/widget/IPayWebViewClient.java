package com.dorbetor.widget;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorbetor.IPayIHActivity;

/**
 * The gateway WebView's client: a page that fails to load ends the payment with a connection
 * error.
 */
public class IPayWebViewClient extends WebViewClient {

    private final IPayIHActivity activity;

    public IPayWebViewClient(IPayIHActivity activity) {
        this.activity = activity;
    }

    // Also reached for main-frame errors through the newer overload's default implementation.
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        activity.setConnectionErrorResult();
    }
}
