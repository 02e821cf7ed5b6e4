package com.selrimex.broadcast.data.remote;

import android.text.TextUtils;

import com.selrimex.broadcast.BuildConfig;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's one Retrofit: RxJava 2 calls and Gson replies over OkHttp, relative paths on
 * BuildConfig.BASE_URL_API.
 * <p>
 * When the system property {@value #SERVER_PROPERTY} holds a URL (for instance
 * http://127.0.0.1:8080), every request goes to that server with its path and query unchanged:
 * the relative paths as well as the absolute URLs of APIService. Unset, the hosts the code names
 * are used.
 */
public class Retrofit2Client {

    public static final String SERVER_PROPERTY = "broadcast.server";

    private static Retrofit2Client instance;

    private final APIService apiService;

    public static synchronized Retrofit2Client getInstance() {
        if (instance == null) {
            instance = new Retrofit2Client();
        }
        return instance;
    }

    private Retrofit2Client() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    // Read on every request, so the setting may be given after the first call.
                    String server = System.getProperty(SERVER_PROPERTY);
                    if (TextUtils.isEmpty(server)) {
                        return chain.proceed(request);
                    }
                    HttpUrl target = HttpUrl.get(server);
                    HttpUrl url = request.url().newBuilder()
                            .scheme(target.scheme())
                            .host(target.host())
                            .port(target.port())
                            .build();
                    return chain.proceed(request.newBuilder().url(url).build());
                })
                .build();

        apiService = new Retrofit.Builder()
                .baseUrl(BuildConfig.BASE_URL_API)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(APIService.class);
    }

    public APIService getApiService() {
        return apiService;
    }
}
