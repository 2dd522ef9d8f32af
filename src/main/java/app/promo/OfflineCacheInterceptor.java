package app.promo;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import com.elrodex.romantic.love.photoframe.classes.NetworkUtils;

import vh.b0_2;
import vh.d0_2;
import vh.d_2;
import vh.w_2;

import yg.n_2;

public final class OfflineCacheInterceptor implements w_2 {
    final Context context;

    public OfflineCacheInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public final d0_2 a(w_2.a_2 chain) {
        n_2.f(chain, "chain");
        b0_2 request = chain.g();
        // Only requests where request.b().g() is false get their cache policy rewritten. Other
        // requests pass through unchanged.
        if (!request.b().g()) {
            boolean online = NetworkUtils.isNetworkAvailable(context);
            b0_2.a_2 requestBuilder = request.i();
            // Online: 60 minutes; offline: 7 days with the builder's extra f() setting.
            d_2 cacheControl;
            if (online) {
                cacheControl = new d_2.a_2().c(60, TimeUnit.MINUTES).a();
            } else {
                cacheControl = new d_2.a_2().f().c(7, TimeUnit.DAYS).a();
            }
            // This replaces the request's own cache control, so the age limit follows connectivity
            // at the moment of sending.
            request = requestBuilder.b(cacheControl).a();
        }
        return chain.a(request);
    }
}
