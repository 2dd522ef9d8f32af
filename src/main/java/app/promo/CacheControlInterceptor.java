/*
 * Runs on network responses and rewrites their caching headers so that OkHttp treats them as fresh
 * for ten minutes and stores them in the disk cache.
 */
package app.promo;

import java.util.Locale;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class CacheControlInterceptor implements Interceptor {
    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        final Request request = chain.request();
        Response originalResponse = chain.proceed(request);
        // The response is rewritten only when its max-age is zero or negative (-1 when absent).
        // Any other response is returned untouched.
        if (originalResponse.cacheControl().maxAgeSeconds() <= 0) {
            long maxAge = 600;
            int maxStale = 0;
            Response.Builder builder = originalResponse.newBuilder()
                    .removeHeader("Pragma")
                    .removeHeader("Expires")
                    .removeHeader("Cache-Control");
            // With maxAge 600 and maxStale 0, the header reads "max-age=600, only-if-cached,
            // max-stale=0"; Locale.ENGLISH keeps the digits ASCII on any device locale.
            String headerValue = String.format(Locale.ENGLISH, "max-age=%d, only-if-cached, max-stale=%d", maxAge, maxStale);
            originalResponse = builder.header("Cache-Control", headerValue).build();
        }
        return originalResponse;
    }
}
