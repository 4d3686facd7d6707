/*
 * Builds the Retrofit client for the panel backend and declares its one call, which posts a device
 * push token. Callers reach the factory through the companion constant and pass an AppConfig.
 * Every request from the returned proxy then goes through AuthInterceptor. That interceptor reads
 * the device id from the same AppConfig on each request, so a changed id takes effect without
 * rebuilding the service. Responses are parsed with a lenient Gson, and calls are returned as
 * RxJava 2 types.
 */
package ru.cynetro.foodle.data.remote.panel;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.Completable;

import java.io.IOException;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.http.POST;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import ru.cynetro.foodle.preferences.AppConfig;

public interface PanelApiService {

    /**
     * API service factory class.
     */
    final class Companion {

        /**
         * Base URL for Panel API calls; the system property foodle.panel.url, read as each service is built, replaces it (tests, the start command).
         */
        private static final String BASE_URL = "https://panel.orders.example/v1/";

        /**
         * Single shared factory; the private constructor below keeps it the only instance.
         */
        static final Companion INSTANCE = new Companion();

        private Companion()
        {

        }

        /**
         * Builds the Retrofit service for the panel API with the auth token interceptor.
         */
        public final PanelApiService createService(final AppConfig preferences)
        {
            final GsonBuilder gsonBuilder = new GsonBuilder();
            // Lenient mode lets Gson accept JSON that strict parsing rejects, such as unquoted
            // names.
            gsonBuilder.setLenient();
            final Gson gson = gsonBuilder.create();
            okhttp3.OkHttpClient.Builder okHttpClientBuilder = new okhttp3.OkHttpClient.Builder();
            okHttpClientBuilder.addInterceptor(new AuthInterceptor(preferences));
            final okhttp3.OkHttpClient client = okHttpClientBuilder.build();

            // Retrofit resolves relative paths against this base, so an override must end with a
            // slash or Retrofit rejects it; a base ending in v1/ plus push gives v1/push.
            final Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("foodle.panel.url", BASE_URL))
                    .client(client)
                    .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();

            Object service = retrofit.create(PanelApiService.class);
            return (PanelApiService) service;
        }

        /**
         * Interception service for add authorization header
         */
        final class AuthInterceptor implements Interceptor {
            final AppConfig preferences;

            @Override
            public final Response intercept(final Interceptor.Chain chain) throws IOException
            {
                final Request request = chain.request();
                // getDeviceId is called once per request and must not return null, because
                // length() is called on its result.
                final String authToken = preferences.getDeviceId();
                final Request.Builder newRequest = request.newBuilder();

                // With an empty id the request is rebuilt unchanged and sent with neither header.
                if (authToken.length() > 0) {
                    newRequest.header("Content-Type", "application/json")
                            .header("Auth-Token", authToken)
                            .method(request.method(), request.body());
                }

                return chain.proceed(newRequest.build());
            }

            AuthInterceptor(AppConfig preferences)
            {
                this.preferences = preferences;
            }
        }
    }

    /**
     * Posts the params as the JSON body to push under the base URL. The Completable completes on a
     * 2xx reply and errors otherwise, and nothing is sent until it is subscribed.
     */
    @POST("push")
    Completable sendPushToken(@retrofit2.http.Body final PanelPushTokenParams params);

    static final Companion companion = Companion.INSTANCE;

}
