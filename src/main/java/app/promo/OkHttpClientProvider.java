package app.promo;

import android.content.Context;

import vh.c_2;
import vh.z_2;

public final class OkHttpClientProvider implements gg.a_2 {
    public static z_2 provideOkHttpClient(Context context, c_2 cache) {
        // Every call builds a new client from the given context and cache.
        return ue.b_2.c(LanviTecModule.INSTANCE.createOkHttpClient(context, cache));
    }
}
