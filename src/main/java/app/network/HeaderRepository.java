/*
 * Fetches category headers for frames or stickers and exposes them as LiveData. loadHeaders
 * returns a MutableLiveData seeded with the caller's list, picks and enqueues a request by the
 * body's data type, and replaces the value with the server list once a response succeeds. Sticker
 * results are regrouped by access level first. An event name is logged before each request and
 * after each successful response. getInstance keeps one shared instance per process.
 */
package app.network;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.elrodex.romantic.love.photoframe.classes.EventLogger;
import com.elrodex.romantic.love.photoframe.mvvm.models.HeaderBody;
import com.elrodex.romantic.love.photoframe.mvvm.models.HeaderResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HeaderRepository {

    private final ContentApi api;
    /**
     * Created on the first getInstance call; the Context passed on later calls is ignored.
     */
    private static HeaderRepository instance;

    public HeaderRepository(Context context){
        api = ApiFactory.create(ContentApi.class, "https://backend.example/service/",context);
    }

    public static HeaderRepository getInstance(Context context){
        if(instance==null){
            instance = new HeaderRepository(context);
        }
        return instance;
    }

    /**
     * Returns at once; the LiveData holds headerResponseList until a request succeeds. A data type
     * other than "frames" or "stickers" sends no request, so the seed stays. Retrofit on Android
     * runs callbacks on the main thread by default, which setValue requires.
     */
    public MutableLiveData<List<HeaderResponse>> loadHeaders(final HeaderBody body,final List<HeaderResponse> headerResponseList){
        MutableLiveData<List<HeaderResponse>> result = new MutableLiveData<>();
        result.setValue(headerResponseList);

        // Calling equals on the literal gives false rather than throwing when getDataType returns
        // null.
        if("frames".equals(body.getDataType())){
            EventLogger.logEvent(body.getEvent()+"_ctg_req");
            api.fetchFrames(body).enqueue(new Callback<List<HeaderResponse>>() {

                @Override
                public void onResponse(Call<List<HeaderResponse>> call, Response<List<HeaderResponse>> response) {
                    if(response.isSuccessful()){
                        result.setValue(response.body());
                        EventLogger.logEvent(body.getEvent()+"_ctg_rspns");
                    }
                }

                // A failed call leaves the LiveData at its seed value.
                @Override
                public void onFailure(Call<List<HeaderResponse>> call, Throwable t) {

                }


            });
        }else if ("stickers".equals(body.getDataType())){
            EventLogger.logEvent("stckr_ctg_req");
            api.fetchStickers(body).enqueue(new Callback<List<HeaderResponse>>() {

                @Override
                public void onResponse(Call<List<HeaderResponse>> call, Response<List<HeaderResponse>> response) {
                    if(response.isSuccessful()){
                        List<HeaderResponse> restrictList = new ArrayList<>();
                        List<HeaderResponse> premiumList = new ArrayList<>();
                        List<HeaderResponse> ffList = new ArrayList<>();
                        List<HeaderResponse> finalList = new ArrayList<>();

                        // Group by access level: "*" first, then "1", then "0"; other values are dropped
                        for (int i = 0; i < response.body().size(); i++) {
                            if (response.body().get(i).getAccess().equals("*")){
                                restrictList.add(response.body().get(i));
                            }else if (response.body().get(i).getAccess().equals("1")){
                                premiumList.add(response.body().get(i));
                            }else if (response.body().get(i).getAccess().equals("0")){
                                ffList.add(response.body().get(i));
                            }
                        }

                        // Order within each group follows the response, so access values "0", "*",
                        // "1", "*" come out as "*", "*", "1", "0".
                        finalList.addAll(restrictList);
                        finalList.addAll(premiumList);
                        finalList.addAll(ffList);

                        result.setValue(finalList);
                        EventLogger.logEvent("stckr_ctg_rspns");
                    }
                }

                @Override
                public void onFailure(Call<List<HeaderResponse>> call, Throwable t) {

                }


            });
        }



        return result;
    }
}
