package com.cylerix.lame.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a social media link in its app when installed, otherwise in the browser.
 */
public class SocialUtil {

    public static Intent getOpenSocialMediaIntent(Context context, String url) {
        // A link typed without a scheme, e.g. "www.facebook.com/name", gets "http://".
        if (Uri.parse(url).getScheme() == null) {
            url = "http://" + url;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        String app = null;
        if (url.contains("facebook.com")) {
            app = "com.facebook.katana";
        } else if (url.contains("instagram.com")) {
            app = "com.instagram.android";
        }
        if (app != null) {
            Intent appIntent = new Intent(intent).setPackage(app);
            if (appIntent.resolveActivity(context.getPackageManager()) != null) {
                return appIntent;
            }
        }
        return intent;
    }
}
