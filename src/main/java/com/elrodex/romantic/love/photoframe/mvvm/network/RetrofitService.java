/*
 * Builds the Retrofit proxies used by both repositories. getRetrofit puts a disk-cached OkHttp
 * client and a lenient Gson converter under the base URL, and createService turns an API interface
 * into a working implementation. Each createService call builds a new Retrofit and a new Cache
 * object, all over the same cache folder.
 */
package com.elrodex.romantic.love.photoframe.mvvm.network;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitService {
    public static final String BASE_URL_API = "https://frames-api.example/service/";

    private static Retrofit getRetrofit(String baseurl, Context context) {

        //Using Cache
        int cacheSize=10*1024*1024;
        // Responses are cached in a "responses" folder inside the app's cache directory, capped at
        // 10 × 1024 × 1024 = 10,485,760 bytes.
        File folder = new File(context.getCacheDir(), "responses");
        Cache cache= new Cache(folder, cacheSize);

        OkHttpClient okHttpClient=new OkHttpClient.Builder().cache(cache).build();
        // Lenient mode lets Gson parse JSON that strict parsing would reject.
        Gson gson=new GsonBuilder().setLenient().create();

    // baseUrl must end in a slash or Retrofit rejects it. The system property photoframe.contentBaseUrl, when set, replaces it.
    return new Retrofit.Builder()
            .baseUrl(System.getProperty("photoframe.contentBaseUrl", baseurl))
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build();
}
    public static <S> S createService(Class<S> serviceClass, String baseUrl, Context context) {
        return getRetrofit(baseUrl, context).create(serviceClass);
    }
}
