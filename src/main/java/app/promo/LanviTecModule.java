package app.promo;

import android.content.Context;

import java.io.File;
import java.util.concurrent.TimeUnit;

import app.api.LanviTecService;

import mi.y_2;

import vh.c_2;
import vh.z_2;

import yg.n_2;

/**
 * Builds the network stack in dependency order: the cache, a client using it, Retrofit on that
 * client, then the service.
 */
public final class LanviTecModule {
    public static final LanviTecModule INSTANCE = new LanviTecModule();

    private LanviTecModule() {
    }

    public final c_2 createCache(Context context) {
        n_2.f(context, "context");
        final File file = new File(context.getCacheDir(), "ads_module_cache");
        // 50 * 1024 * 1024 = 52,428,800 bytes. This is computed as an int, which it fits, then
        // widened to long.
        c_2 myCache = new c_2(file, (long) (50 * 1024 * 1024));
        return myCache;
    }

    public final z_2 createOkHttpClient(Context context, c_2 myCache) {
        n_2.f(context, "context");
        n_2.f(myCache, "myCache");
        z_2.a_2 builder = new z_2.a_2();
        builder.a(new AuthInterceptor())
                .a(new OfflineCacheInterceptor(context))
                .e(60L, TimeUnit.SECONDS)
                .J(60L, TimeUnit.SECONDS)
                .K(60L, TimeUnit.SECONDS)
                .d(myCache)
                .b(new CacheControlInterceptor());
        z_2 okHttpClient = builder.c();
        return okHttpClient;
    }

    /**
     * Retrofit rejects a base URL whose path does not end in a slash, so keep the final "/".
     */
    public final y_2 createRetrofit(z_2 okHttpClient) {
        n_2.f(okHttpClient, "okHttpClient");
        final y_2 retrofit = new y_2.b_2()
                .b("https://promo-api.example/api/")
                .f(okHttpClient)
                .a(ni.a_2.f())
                .d();
        n_2.e(retrofit, "Builder()\n            .b…e())\n            .build()");
        return retrofit;
    }

    public final LanviTecService createLanviTecService(y_2 retrofit) {
        n_2.f(retrofit, "retrofit");
        final LanviTecService lanviTecService = retrofit.b(LanviTecService.class);
        n_2.e(lanviTecService, "retrofit.create(LanviTecService::class.java)");
        return lanviTecService;
    }
}
