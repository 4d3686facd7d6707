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
        h.z.d.k_2.e(preferences, "preferences");
        this.preferences = preferences;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        h.z.d.k_2.e(chain, "chain");
        Response response = chain.proceed(chain.request());
        int code = response.code();
        // Both bounds are inclusive. For example, 404 and 500 have their body read, while 399 and
        // 501 do not.
        if (400 <= code && 500 >= code) {
            h.z.d.k_2.d(response, "response");
            String errorBody = readBody(response);
            if (errorBody != null) {
                Log.v("serverError", errorBody);
                // The error body text is stored as the banner token. The response itself is
                // returned to the caller as is.
                this.preferences.setBannerToken(errorBody);
            }
        }
        h.z.d.k_2.d(response, "response");
        return response;
    }

    private final String readBody(Response response) throws IOException {
        Charset charset;
        ResponseBody responseBody = response.body();
        if (responseBody == null) {
            return null;
        }
        h.z.d.k_2.d(responseBody, "response.body() ?: return null");
        // Only an explicit length of 0 is skipped. An unknown length (-1) is still read.
        if (responseBody.contentLength() == 0) {
            return null;
        }
        j.e_2 source = responseBody.source();
        source.n(Long.MAX_VALUE);
        j.c_2 buffer = source.b();
        j.j_2 gzipSource = null;
        try {
            // When Content-Encoding names gzip, the text comes from a fresh buffer filled from a
            // clone. The buffer behind the response is not used for this.
            if (h.e0.e_2.f("gzip", response.headers().get("Content-Encoding"), true)) {
                gzipSource = new j.j_2(buffer.clone());
                buffer = new j.c_2();
                buffer.i(gzipSource);
            }
            MediaType contentType = responseBody.contentType();
            // Falls back to UTF-8 when there is no content type or it declares no charset.
            if (contentType == null || (charset = contentType.charset(UTF8_CHARSET)) == null) {
                charset = UTF8_CHARSET;
            }
            // Reads from a clone, so the bytes held for the response body stay in place for the
            // code that reads it later.
            return buffer.clone().Z(charset);
        } finally {
            if (gzipSource != null) {
                gzipSource.close();
            }
        }
    }

    static {
        Charset forName = Charset.forName("UTF-8");
        h.z.d.k_2.d(forName, "Charset.forName(\"UTF-8\")");
        UTF8_CHARSET = forName;
    }
}
