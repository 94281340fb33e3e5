/*
 * Wraps one ApiService built on its own OkHttpClient; a caller keeps the client and calls
 * getService for each request.
 */
package com.yx.flash.wifi.api;

import com.blankj.utilcode.util.Utils;
import com.yx.flash.wifi.R;

import app.cookie.CookieConfig;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * A Retrofit client for the server named by the server_url resource, sharing the app's cookie
 * jar. type named the server group (2 config, 3 reports); one server answers both here.
 */
public class RetrofitClient {
    private final ApiService service;

    public RetrofitClient(int type) {
        OkHttpClient client = new OkHttpClient.Builder()
                .cookieJar(CookieConfig.INSTANCE.getCookieJar())
                .build();
        // Retrofit rejects a base URL without a trailing slash, so server_url must end in one;
        // DelayProbe and SpeedTester append paths to it the same way.
        service = new Retrofit.Builder()
                .baseUrl(Utils.getApp().getString(R.string.server_url))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public ApiService getService() {
        return service;
    }
}
