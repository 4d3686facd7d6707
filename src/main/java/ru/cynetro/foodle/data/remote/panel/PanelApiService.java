package ru.cynetro.foodle.data.remote.panel;

import c.e.b.f_2;
import c.e.b.g_2;

import e.b.b_2;

import java.io.IOException;

import k.n_2;
import k.q.a.h_2;
import k.s.o;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import ru.cynetro.foodle.preferences.AppConfig;

/**
 * Obtain instances through Companion.createService, which wires in the auth token interceptor; the
 * companion field at the bottom gives access to the factory.
 */
public interface PanelApiService {

    /**
     * API service factory class.
     */
    final class Companion {

        /**
         * Base URL for Panel API calls.
         */
        private static final String BASE_URL = "https://panel.orders.example/v1/";

        /**
         * The single shared factory instance; the private constructor below keeps it the only one.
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
            final g_2 gsonBuilder = new g_2();
            gsonBuilder.d();
            final f_2 gson = gsonBuilder.b();
            okhttp3.OkHttpClient.Builder okHttpClientBuilder = new okhttp3.OkHttpClient.Builder();
            // The interceptor reads the token on every request rather than once here, so a token
            // saved after the service is built is still sent.
            okHttpClientBuilder.addInterceptor(new AuthInterceptor(preferences));
            final okhttp3.OkHttpClient client = okHttpClientBuilder.build();

            final n_2 retrofit = new n_2.b_2()
                    .c(BASE_URL)
                    .g(client)
                    .b(k.r.a.a_2.d(gson))
                    .a(h_2.d())
                    .e();

            Object service = retrofit.d(PanelApiService.class);
            // The cast is to the same interface passed as the class argument above.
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
                final String authToken = preferences.getAuthToken();
                final Request.Builder newRequest = request.newBuilder();

                // An empty token leaves the request as it was, with neither header added; only a
                // non-empty token adds both.
                if (authToken.length() > 0) {
                    // header() replaces an existing value of the same name instead of adding a
                    // second one; method() keeps the original method and body.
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

    @o("push")
    b_2 sendPushToken(@k.s.a_2 final PanelPushTokenParams params);

    static final Companion companion = Companion.INSTANCE;

}
