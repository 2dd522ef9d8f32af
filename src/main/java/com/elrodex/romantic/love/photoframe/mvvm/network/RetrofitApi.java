/*
 * Declares the three POST endpoints Retrofit turns into calls, each resolved against the base URL
 * given to RetrofitService. Each sends its body as JSON through the Gson converter with an App-Id
 * header; the frames and stickers endpoints share HeaderResponse as their result type.
 */
package com.elrodex.romantic.love.photoframe.mvvm.network;

import com.elrodex.romantic.love.photoframe.mvvm.models.HeaderBody;
import com.elrodex.romantic.love.photoframe.mvvm.models.HeaderResponse;
import com.elrodex.romantic.love.photoframe.mvvm.models.PacksBody;
import com.elrodex.romantic.love.photoframe.mvvm.models.PacksResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface RetrofitApi {
    @Headers("App-Id:YOUR_APP_ID")
    @POST("api/getSpecificFrames")
    Call<List<HeaderResponse>> getHeaderData(@Body HeaderBody body);

    @Headers("App-Id:YOUR_APP_ID")
    @POST("api/getSpecificStickers")
    Call<List<HeaderResponse>> getStickerHeaderData(@Body HeaderBody body);

    @Headers("App-Id:YOUR_APP_ID")
    @POST("api/getSpecificPack")
    Call<List<PacksResponse>> getPacksData(@Body PacksBody body);
}
