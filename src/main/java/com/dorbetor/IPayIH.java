package com.dorbetor;

import android.app.Activity;
import android.content.Intent;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

/**
 * Entry point of the payment SDK: builds the Intent that opens the gateway screen.
 */
public class IPayIH {

    private static IPayIH instance;

    public static synchronized IPayIH getInstance() {
        if (instance == null) {
            instance = new IPayIH();
        }
        return instance;
    }

    /**
     * Returns the Intent for IPayIHActivity with the extras it reads. The delegate travels as a
     * Serializable extra, so it must be Serializable. method 0 posts to the payment address, 1 to
     * the e-wallet address.
     */
    public Intent checkout(IPayIHPayment payment, Activity activity, IPayIHResultDelegate delegate,
                           int method) throws UnsupportedEncodingException {
        Intent intent = new Intent(activity, IPayIHActivity.class);
        intent.putExtra("com.dorbetor.android.IPAY_PAYMENT", payment);
        intent.putExtra("com.paypal.android.RESULT_DELEGATE", (Serializable) delegate);
        intent.putExtra("com.dorbetor.android.IPAY_METHOD", method);
        return intent;
    }
}
