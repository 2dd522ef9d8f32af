/*
 * Declares the three POST endpoints the repositories call, with paths relative to the Retrofit
 * base URL. Each sends its request model as a JSON body through the Gson converter and carries a
 * fixed App-Id header. Calls come back unexecuted, so callers choose between enqueue and execute.
 */
package app.network;

import com.elrodex.romantic.love.photoframe.mvvm.models.HeaderBody;
import com.elrodex.romantic.love.photoframe.mvvm.models.HeaderResponse;
import com.elrodex.romantic.love.photoframe.mvvm.models.PacksBody;
import com.elrodex.romantic.love.photoframe.mvvm.models.PacksResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ContentApi {

    @POST("api/getSpecificFrames")
    @Headers("App-Id:YOUR_APP_ID")
    Call<List<HeaderResponse>> fetchFrames(@Body HeaderBody headerBody);

    @POST("api/getSpecificStickers")
    @Headers("App-Id:YOUR_APP_ID")
    Call<List<HeaderResponse>> fetchStickers(@Body HeaderBody headerBody);



    @POST("api/getSpecificPack")
    @Headers("App-Id:YOUR_APP_ID")
    Call<List<PacksResponse>> fetchPacks(@Body PacksBody packsBody);
}
