package app.promo;

import java.util.Arrays;
import java.util.Locale;

import vh.b0_2;
import vh.d0_2;
import vh.w_2;

import yg.c0_2;
import yg.n_2;

public final class CacheControlInterceptor implements w_2 {
    @Override
    public final d0_2 a(w_2.a_2 chain) {
        n_2.f(chain, "chain");
        final b0_2 request = chain.g();
        d0_2 originalResponse = chain.a(request);
        // The response is rewritten only when originalResponse.d().c() is zero or negative. Any
        // other response is returned untouched.
        if (originalResponse.d().c() <= 0) {
            long maxAge = 600;
            int maxStale = 0;
            // Old caching headers are removed first, so the new Cache-Control is the only caching
            // header left.
            d0_2.a_2 builder = originalResponse.a0()
                    .r("Pragma")
                    .r("Expires")
                    .r("Cache-Control");
            c0_2 companion = c0_2.a;
            // With these values this gives "max-age=600, only-if-cached, max-stale=0".
            // Locale.ENGLISH keeps the digits ASCII.
            String headerValue = String.format(Locale.ENGLISH, "max-age=%d, only-if-cached, max-stale=%d", Arrays.copyOf(new Object[]{maxAge, maxStale}, 2));
            n_2.e(headerValue, "format(locale, format, *args)");
            originalResponse = builder.j("Cache-Control", headerValue).c();
        }
        return originalResponse;
    }
}
