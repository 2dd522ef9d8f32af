package app.promo;

import mi.y_2;

import vh.z_2;

public final class RetrofitProvider implements gg.a_2 {
    public static y_2 provideRetrofit(z_2 okHttpClient) {
        // Every call builds a new Retrofit instance over the given client.
        return ue.b_2.c(LanviTecModule.INSTANCE.createRetrofit(okHttpClient));
    }
}
