/*
 * Supplies LanviTecModule's OkHttp client built on the passed cache, after Dagger's non-null check
 * on provided values.
 */
package app.promo;

import android.content.Context;

import dagger.internal.Preconditions;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public final class OkHttpClientProvider {
    public static OkHttpClient provideOkHttpClient(Context context, Cache cache) {
        return Preconditions.checkNotNullFromProvides(LanviTecModule.INSTANCE.createOkHttpClient(context, cache));
    }
}
