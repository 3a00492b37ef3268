package com.lanrilin.playnearn.api;

import b.w;

import com.lanrilin.playnearn.PNEApp;

import d.m;

import java.util.concurrent.TimeUnit;

public class ApiClient {

    private static m retrofit;

    /**
     * Built once, on first call. The base URL is read from PNEApp at that moment, so
     * PNEApp.instance must already be set.
     */
    public static m getRetrofit() {

        if (retrofit == null) {

            w okHttpClient = new w()
                    .x()
                    .a(60, TimeUnit.SECONDS)
                    .b(60, TimeUnit.SECONDS)
                    .c(60, TimeUnit.SECONDS)
                    .a();

            retrofit = new m.a_2()
                    .a(PNEApp.getApiUrl())
                    .a(okHttpClient)
                    .a(d.a.a.a_2.a())
                    .a();
        }
        return retrofit;
    }
}
