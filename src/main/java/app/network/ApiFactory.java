package app.network;

import android.content.Context;

import com.google.gson.e_2;
import com.google.gson.f_2;

import java.io.File;

import mi.y_2;

import vh.z_2;

public class ApiFactory {

    public static <S> S create(Class<S> serviceClass, String baseUrl, Context context) {
        return buildRetrofit(baseUrl, context).b(serviceClass);
    }

    /**
     * A new cache and client are built on every call, and each repository's constructor makes one
     * of them.
     */
    private static y_2 buildRetrofit(String baseUrl,Context context) {

        File cacheDir = new File(context.getCacheDir(), "responses");
        // Responses are cached under the "responses" folder in the app cache dir, with a limit of
        // 10 MiB (10 * 1024 * 1024 = 10485760 bytes).
        vh.c_2 cache = new vh.c_2(cacheDir, 10 * 1024 * 1024);

        z_2 okHttpClient = new z_2.a_2().d(cache).c();
        e_2 gson = new f_2().c().b();
        return new y_2.b_2().b(baseUrl).f(okHttpClient).a(ni.a_2.g(gson)).d();
    }
}
