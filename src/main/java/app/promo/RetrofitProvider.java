/*
 * Supplies LanviTecModule's Retrofit instance bound to the passed OkHttp client, after Dagger's
 * non-null check.
 */
package app.promo;

import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class RetrofitProvider {
    public static Retrofit provideRetrofit(OkHttpClient okHttpClient) {
        return Preconditions.checkNotNullFromProvides(LanviTecModule.INSTANCE.createRetrofit(okHttpClient));
    }
}
