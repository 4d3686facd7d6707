/*
 * OkHttp interceptor that lets every request proceed unchanged. When the response status is 401,
 * it enqueues HttpUnauthorizedJobIntentService work with the stored Context. The response is
 * returned either way, so the caller still receives the 401 as well.
 */
package ru.cynetro.foodle.background.interceptor;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class UnauthorizedInterceptor implements Interceptor {
    private final Context context;

    public UnauthorizedInterceptor(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.context = context;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Intrinsics.checkParameterIsNotNull(chain, "chain");
        Response response = chain.proceed(chain.request());

        // Only exactly 401 triggers the service; 403 and other error codes pass through with no
        // side effect.
        if (response.code() == 401) {
            HttpUnauthorizedJobIntentService.Companion.enqueue(context);
        }

        Intrinsics.checkExpressionValueIsNotNull(response, "response");
        return response;
    }
}
