/*
 * Supplies the ApiService that LanviTecModule creates from the given Retrofit instance, after
 * Dagger's non-null check on provided values.
 */
package app.promo;

import api.ApiService;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class LanviTecServiceProvider {
    public static ApiService provideLanviTecService(Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(LanviTecModule.INSTANCE.createLanviTecService(retrofit));
    }
}
