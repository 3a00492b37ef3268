/*
 * Builds one Retrofit instance lazily and returns it on every later call. It uses an OkHttp client
 * with 60-second connect, read and write timeouts, Gson conversion, and the base URL from
 * PNEApp.getApiUrl.
 */
package com.lanrilin.playnearn.api;

import okhttp3.OkHttpClient;

import android.os.Handler;
import android.os.Looper;

import com.lanrilin.playnearn.PNEApp;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

public class ApiClient {

    private static Retrofit retrofit;

    public static Retrofit getRetrofit() {

        // The base URL comes from a native method reached through PNEApp.getInstance, so the first
        // call must come after the Application has stored its instance.
        if (retrofit == null) {

            OkHttpClient okHttpClient = new OkHttpClient()
                    .newBuilder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build();

            retrofit = new Retrofit.Builder()
                    .baseUrl(PNEApp.getApiUrl())
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    // The callbacks update views, so they run on the main thread on every host.
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }
}
