/*
 * Sets a cache policy on each outgoing request based on connectivity, so the OkHttp cache can
 * serve recent responses while online and older stored ones while offline; requests that already
 * ask for no-cache keep their own policy.
 */
package app.promo;

import android.content.Context;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import com.elrodex.romantic.love.photoframe.classes.NetworkUtils;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class OfflineCacheInterceptor implements Interceptor {
    final Context context;

    public OfflineCacheInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // Only requests that do not ask for no-cache get their cache policy rewritten. Other
        // requests pass through unchanged.
        if (!request.cacheControl().noCache()) {
            boolean online = NetworkUtils.isNetworkAvailable(context);
            Request.Builder requestBuilder = request.newBuilder();
            // Online: max-age 60 minutes; offline: only-if-cached with max-stale 7 days.
            CacheControl cacheControl;
            if (online) {
                cacheControl = new CacheControl.Builder().maxAge(60, TimeUnit.MINUTES).build();
            } else {
                // With only-if-cached, OkHttp never goes to the network; if the cache has no
                // entry, or the entry is stale by more than 7 days, the call gets OkHttp's 504
                // response instead.
                cacheControl = new CacheControl.Builder().onlyIfCached().maxStale(7, TimeUnit.DAYS).build();
            }
            request = requestBuilder.cacheControl(cacheControl).build();
        }
        return chain.proceed(request);
    }
}
