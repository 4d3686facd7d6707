/*
 * OkHttp interceptor that lets each request run. For responses with a status from 400 through 500,
 * it reads the body without consuming it, logs it and stores it in AppConfig through
 * setBannerToken. The response itself is returned unchanged to the rest of the chain.
 */
package ru.cynetro.foodle.util;

import android.util.Log;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import ru.cynetro.foodle.preferences.AppConfig;

public final class ServerErrorInterceptor implements Interceptor {
    private static final Charset UTF8_CHARSET;
    private final AppConfig preferences;

    public ServerErrorInterceptor(AppConfig preferences) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(preferences, "preferences");
        this.preferences = preferences;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(chain, "chain");
        Response response = chain.proceed(chain.request());
        int code = response.code();
        // Both bounds are inclusive, so 400, 404 and 500 all match, while 399 and 501 do not.
        if (400 <= code && 500 >= code) {
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(response, "response");
            String errorBody = readBody(response);
            // A missing or empty body gives null and leaves the stored value untouched.
            if (errorBody != null) {
                Log.v("serverError", errorBody);
                this.preferences.setBannerToken(errorBody);
            }
        }
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(response, "response");
        return response;
    }

    private final String readBody(Response response) throws IOException {
        Charset charset;
        ResponseBody responseBody = response.body();
        if (responseBody == null) {
            return null;
        }
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(responseBody, "response.body() ?: return null");
        // Zero means an explicitly empty body; an unknown length (-1) still goes on to be read.
        if (responseBody.contentLength() == 0) {
            return null;
        }
        okio.BufferedSource source = responseBody.source();
        // Buffers the whole body. Reading only from clones of that buffer leaves the original
        // bytes for the code that later consumes the response.
        source.request(Long.MAX_VALUE);
        okio.Buffer buffer = source.buffer();
        okio.GzipSource gzipSource = null;
        try {
            // Gzip-encoded bodies are inflated from a copy into a new buffer, so the compressed
            // bytes in the shared buffer stay intact.
            if (kotlin.text.StringsKt.equals("gzip", response.headers().get("Content-Encoding"), true)) {
                gzipSource = new okio.GzipSource(buffer.clone());
                buffer = new okio.Buffer();
                buffer.writeAll(gzipSource);
            }
            MediaType contentType = responseBody.contentType();
            // Uses the charset named in Content-Type, falling back to UTF-8 when there is no type
            // or no charset.
            if (contentType == null || (charset = contentType.charset(UTF8_CHARSET)) == null) {
                charset = UTF8_CHARSET;
            }
            return buffer.clone().readString(charset);
        } finally {
            if (gzipSource != null) {
                gzipSource.close();
            }
        }
    }

    static {
        Charset forName = Charset.forName("UTF-8");
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(forName, "Charset.forName(\"UTF-8\")");
        UTF8_CHARSET = forName;
    }
}
