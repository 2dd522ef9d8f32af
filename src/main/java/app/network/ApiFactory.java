/*
 * Builds Retrofit service proxies that exchange JSON over an OkHttp client with an on-disk
 * response cache. Each call to create builds a new client, cache handle and Retrofit instance, so
 * callers that keep the returned service reuse one set of them.
 */
package app.network;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiFactory {

    public static <S> S create(Class<S> serviceClass, String baseUrl, Context context) {
        return buildRetrofit(baseUrl, context).create(serviceClass);
    }

    private static Retrofit buildRetrofit(String baseUrl,Context context) {

        File cacheDir = new File(context.getCacheDir(), "responses");
        // The cache sits in a "responses" folder under the app cache directory, capped at 10 ×
        // 1024 × 1024 = 10,485,760 bytes.
        Cache cache = new Cache(cacheDir, 10 * 1024 * 1024);

        OkHttpClient okHttpClient = new OkHttpClient.Builder().cache(cache).build();
        // Lenient mode lets Gson accept loosely formed JSON that strict parsing would reject.
        Gson gson = new GsonBuilder().setLenient().create();
        // The system property photoframe.contentBaseUrl, when set, replaces baseUrl.
        return new Retrofit.Builder().baseUrl(System.getProperty("photoframe.contentBaseUrl", baseUrl)).client(okHttpClient).addConverterFactory(GsonConverterFactory.create(gson)).build();
    }
}
