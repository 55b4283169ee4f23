/*
 * Lazily builds one shared Retrofit on the first getInstance call. Its OkHttp client has a 15 s
 * connect timeout and a 30 s read timeout, runs TokenInterceptor on every request, and adds basic
 * logging when FastApp reports debug mode. Bodies convert through Gson, and service methods may
 * return RxJava 2 types. getRetrofit() returns that same instance.
 */
package com.pelredor.six.demo.network;

import com.pelredor.six.demo.FastApp;
import com.pelredor.six.demo.network.Interceptor.TokenInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * describe：网络请求管理，全局一个 Retrofit，地址为 FastApp.getBaseUrl()
 */
public class NetworkManager {
    private static NetworkManager instance;
    private Retrofit retrofit;

    private NetworkManager() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new TokenInterceptor());
        // Added after TokenInterceptor, so the log shows the request as that interceptor passes it
        // on. BASIC logs request and response lines only, not headers or bodies.
        if (FastApp.isDebug()) {
            builder.addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC));
        }
        // FastApp.getBaseUrl() is read once here; a later change to it does not reach this
        // Retrofit.
        retrofit = new Retrofit.Builder()
                .baseUrl(FastApp.getBaseUrl())
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * synchronized, so two threads making the first call at the same time cannot build two
     * clients.
     */
    public static synchronized NetworkManager getInstance() {
        if (instance == null) {
            instance = new NetworkManager();
        }
        return instance;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }
}
