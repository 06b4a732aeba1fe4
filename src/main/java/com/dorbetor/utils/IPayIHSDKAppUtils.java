package com.dorbetor.utils;

import android.util.Base64;
import android.view.View;

import java.io.UnsupportedEncodingException;

public class IPayIHSDKAppUtils {

    /** A view id unused by aapt-generated ids, as View.generateViewId gives. */
    public static int generateViewId() {
        return View.generateViewId();
    }

    public static String base64URLDecode(String encoded) throws UnsupportedEncodingException {
        return new String(Base64.decode(encoded, Base64.URL_SAFE | Base64.NO_WRAP), "UTF-8");
    }
}
