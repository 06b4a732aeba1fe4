package com.cylerix.lame.retrofit;

import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the REST services. The server's address is the setting lame.server.url (a system
 * property), which points at this machine by default.
 */
public class ServiceGenerator {

    public static final String BASE_URL = System.getProperty("lame.server.url", "http://127.0.0.1:18080");

    private static final OkHttpClient httpClient = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    private static final Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(BASE_URL + "/")
            .client(httpClient)
            .addConverterFactory(GsonConverterFactory.create(new Gson()))
            .build();

    public static <S> S createService(Class<S> serviceClass) {
        return retrofit.create(serviceClass);
    }
}
