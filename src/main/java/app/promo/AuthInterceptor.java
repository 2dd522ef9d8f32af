/*
 * Adds a JSON Accept header and a bearer Authorization header to every outgoing request, replacing
 * any values already present, then passes the rebuilt request down the chain.
 */
package app.promo;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class AuthInterceptor implements Interceptor {
    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        final Request.Builder addHeader = chain.request().newBuilder()
                .header("Accept", "application/json")
                .header("Authorization", "Bearer " +"YOUR_API_TOKEN");
        Request request = addHeader
                .build();
        return chain.proceed(request);
    }
}
