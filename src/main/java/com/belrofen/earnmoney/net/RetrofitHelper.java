/*
 * Lazily builds one OkHttp client shared by two Retrofit services and hands them out through
 * getInstance. Every request passes an interceptor that strips the urlname header. For requests
 * addressed to the base host or tagged with urlname, it rewrites scheme, host and port to
 * apiUrl(), while path and query stay as built. Changing the api.url property therefore redirects
 * later requests without rebuilding the services. Callbacks of plain Call requests are posted to
 * the main thread.
 */
package com.belrofen.earnmoney.net;

import com.belrofen.earnmoney.ui.box.base.BaseNet;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Singleton holding the two RetrofitService instances: getServer (RxJava, Result envelope checked
 * by GsonResponseBodyConverter) and getNoRxServer (plain Call, raw String bodies).
 */
public class RetrofitHelper {

    /**
     * volatile so the double-checked locking in getInstance can't publish a half-constructed
     * helper to another thread.
     */
    private volatile static RetrofitHelper instance;

    /**
     * Both services are built on the release base; the interceptor sends each request to the host
     * the setting names at the time of the call.
     */
    private static final HttpUrl MAIN_URL = HttpUrl.get(BaseNet.mainUrl());

    /** Call callbacks on the main thread, as Retrofit does on Android (its platform check misses under Robolectric). */
    private static final Executor MAIN_THREAD = new Executor() {
        @Override
        public void execute(Runnable command) {
            // Each task is posted to the main Looper's queue, so it runs on the UI thread after
            // the work already queued there.
            new Handler(Looper.getMainLooper()).post(command);
        }
    };

    private final RetrofitService mServer;
    private final RetrofitService mNoRxServer;

    private RetrofitHelper() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        Request.Builder builder = request.newBuilder();
                        HttpUrl url = request.url();
                        // urlname (mainUrl, shumengUrl) only selects the host and is not sent
                        String urlName = request.header("urlname");
                        // A request may carry no urlname at all; removing is then skipped.
                        if (urlName != null) {
                            builder.removeHeader("urlname");
                        }
                        // every selected host, and the base host, resolve through the same setting
                        if (urlName != null || url.host().equals(MAIN_URL.host())) {
                            HttpUrl base = apiUrl();
                            // Only scheme, host and port are replaced from apiUrl(); path, query
                            // and the other headers are kept as the request built them.
                            url = url.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
                        }
                        return chain.proceed(builder.url(url).build());
                    }
                })
                .build();
        // The envelope-checking factory is registered alone, so it converts every body; the two
        // call adapter factories let the interface declare observables of either RxJava major
        // version.
        mServer = new Retrofit.Builder()
                .baseUrl(MAIN_URL)
                .client(client)
                .callbackExecutor(MAIN_THREAD)
                .addConverterFactory(ResultConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(RetrofitService.class);
        // Scalars first: Call<String> gets the raw body whatever its code
        mNoRxServer = new Retrofit.Builder()
                .baseUrl(MAIN_URL)
                .client(client)
                .callbackExecutor(MAIN_THREAD)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(RetrofitService.class);
    }

    public static RetrofitHelper getInstance() {
        // Double-checked locking: the outer check skips the lock once the helper exists, and the
        // inner one stops two threads that both saw null from building it twice.
        if (instance == null) {
            synchronized (RetrofitHelper.class) {
                if (instance == null) {
                    instance = new RetrofitHelper();
                }
            }
        }
        return instance;
    }

    /**
     * API base: the system property api.url, else BaseNet.mainUrl(). Read on every request.
     */
    private static HttpUrl apiUrl() {
        // Checked on every request, so setting the property takes effect immediately; a value
        // HttpUrl.get can't parse throws IllegalArgumentException from inside the interceptor.
        String url = System.getProperty("api.url");
        return HttpUrl.get(url != null ? url : BaseNet.mainUrl());
    }

    public RetrofitService getServer() {
        return mServer;
    }

    public RetrofitService getNoRxServer() {
        return mNoRxServer;
    }
}
