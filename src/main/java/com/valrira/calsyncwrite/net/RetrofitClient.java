/*
 * Keeps one cached APIService along with the URL it was built for. getAPIService is synchronized,
 * so concurrent callers get the same instance and two instances are never built at once. The
 * OkHttp interceptor adds the token from TokenStore to each request and records the server's Date
 * header. Callbacks are posted to the main thread through a Handler.
 */
package com.valrira.calsyncwrite.net;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Date;
import java.util.concurrent.Executor;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the APIService. The base URL is the system property calsyncwrite.api, read again on each
 * call, so the service is rebuilt when it changes.
 */
public class RetrofitClient {
    private static APIService apiService;
    private static String baseUrl;

    public static synchronized APIService getAPIService() {
        // With no property set, the default points at port 8080 on the device itself.
        String url = System.getProperty("calsyncwrite.api", "http://127.0.0.1:8080/");
        if (apiService == null || !url.equals(baseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    // 带上登录的token，并记下服务器时间
                    Request.Builder builder = chain.request().newBuilder();
                    // The token is read on each request, not when the client is built, so a new
                    // login takes effect without a rebuild.
                    String token = TokenStore.getTokenStore().getRefreshTokenData().getToken();
                    if (token != null) {
                        builder.header("token", token);
                    }
                    Response response = chain.proceed(builder.build());
                    Date date = response.headers().getDate("Date");
                    if (date != null) {
                        // Date is parsed to milliseconds and divided by 1000 to store seconds;
                        // 5,000 ms, for example, becomes 5.
                        TokenStore.getTokenStore().setRequestTime(date.getTime() / 1000);
                    }
                    return response;
                }
            }).build();
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            apiService = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            // Posting to the main Looper lets callbacks such as HttpCallback touch
                            // views directly.
                            mainHandler.post(command);
                        }
                    })
                    .build()
                    .create(APIService.class);
            // Recorded only after the build succeeds, so if building throws, for example on a
            // malformed URL, the next call tries again.
            baseUrl = url;
        }
        return apiService;
    }
}
