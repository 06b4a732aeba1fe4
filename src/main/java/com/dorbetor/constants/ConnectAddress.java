package com.dorbetor.constants;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The gateway's addresses, on the machine named by the setting lame.server.url. They are handed
 * out Base64-URL encoded, as IPayIHActivity decodes them before posting.
 */
public class ConnectAddress {

    public static final String HOST = System.getProperty("lame.server.url", "http://127.0.0.1:18080");

    public static String getPaymentPOSTAddr() {
        return encode(HOST + "/gateway/payment");
    }

    public static String getEWalletAddr() {
        return encode(HOST + "/gateway/ewallet");
    }

    private static String encode(String url) {
        return Base64.encodeToString(url.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
