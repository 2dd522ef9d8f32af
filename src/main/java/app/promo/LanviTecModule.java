/*
 * Builds the promo API stack one step at a time: a disk cache, an OkHttp client using that cache,
 * a Retrofit instance on that client, and the ApiService proxy from that Retrofit. Each step takes
 * the previous step's result, so the steps must be called in that order.
 */
package app.promo;

import android.content.Context;

import java.io.File;
import java.util.concurrent.TimeUnit;

import api.ApiService;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class LanviTecModule {
    public static final LanviTecModule INSTANCE = new LanviTecModule();

    private LanviTecModule() {
    }

    public final Cache createCache(Context context) {
        final File file = new File(context.getCacheDir(), "ads_module_cache");
        // 50 * 1024 * 1024 = 52,428,800 bytes is the size limit for the cache directory.
        return new Cache(file, 50 * 1024 * 1024);
    }

    public final OkHttpClient createOkHttpClient(Context context, Cache myCache) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Application interceptors run in the order they are added, so the auth headers are set
        // before the cache policy; CacheControlInterceptor is a network interceptor, so it sees
        // only responses actually fetched from the network and never cache hits.
        builder.addInterceptor(new AuthInterceptor())
                .addInterceptor(new OfflineCacheInterceptor(context))
                .connectTimeout(60L, TimeUnit.SECONDS)
                .readTimeout(60L, TimeUnit.SECONDS)
                .writeTimeout(60L, TimeUnit.SECONDS)
                .cache(myCache)
                .addNetworkInterceptor(new CacheControlInterceptor());
        return builder.build();
    }

    /**
     * Retrofit rejects a base URL whose path does not end in a slash, so keep the final "/".
     * The system property photoframe.promoBaseUrl, when set, replaces the default base URL.
     */
    public final Retrofit createRetrofit(OkHttpClient okHttpClient) {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("photoframe.promoBaseUrl", "https://promo-api.example/api/"))
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public final ApiService createLanviTecService(Retrofit retrofit) {
        return retrofit.create(ApiService.class);
    }
}
