/*
 * Supplies the disk cache built by LanviTecModule, passed through Dagger's non-null check for
 * provided values.
 */
package app.promo;

import android.content.Context;

import dagger.internal.Preconditions;

import okhttp3.Cache;

public final class CacheProvider {
    public static Cache provideCache(Context context) {
        return Preconditions.checkNotNullFromProvides(LanviTecModule.INSTANCE.createCache(context));
    }
}
