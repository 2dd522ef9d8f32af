package app.promo;

import vh.b0_2;
import vh.d0_2;
import vh.w_2;

import yg.n_2;

public final class AuthInterceptor implements w_2 {
    @Override
    public final d0_2 a(w_2.a_2 chain) {
        n_2.f(chain, "chain");
        // Every request through this client gets a JSON Accept header and a fixed bearer
        // Authorization header.
        final b0_2.a_2 addHeader = chain.g().i()
                .c("Accept", "application/json")
                .c("Authorization", "Bearer " +"YOUR_API_TOKEN");
        b0_2 request = addHeader
                .a();
        return chain.a(request);
    }
}
