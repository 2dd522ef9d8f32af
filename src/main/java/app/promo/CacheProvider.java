package app.promo;

import android.content.Context;

import vh.c_2;

public final class CacheProvider implements gg.a_2 {
    public static c_2 provideCache(Context context) {
        // Every call asks the module for a new cache object over the same directory.
        return ue.b_2.c(LanviTecModule.INSTANCE.createCache(context));
    }
}
