/*
 * Fetches category header lists from the backend and hands them to callers as LiveData.
 * getInstance lazily builds one shared repository, whose constructor gets its API proxy from
 * RetrofitService. getHeader returns a LiveData that already holds the caller's placeholder list,
 * then picks the frames or stickers endpoint from the body's data type. The asynchronous success
 * callback replaces that value, and sticker results are first regrouped by access code. Each
 * request and each successful response is logged through EventLogger.
 */
package com.elrodex.romantic.love.photoframe.mvvm.network;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.elrodex.romantic.love.photoframe.classes.EventLogger;
import com.elrodex.romantic.love.photoframe.mvvm.models.HeaderBody;
import com.elrodex.romantic.love.photoframe.mvvm.models.HeaderResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HeadersRepository {
    /**
     * Holds the shared instance; the field has the same name as the class.
     */
    private static HeadersRepository HeadersRepository;

    /**
     * The context is used only on the first call; later calls ignore it and return the existing
     * instance.
     */
    public static HeadersRepository getInstance(Context context){
        if (HeadersRepository == null)
            HeadersRepository = new HeadersRepository(context);
        return HeadersRepository;
    }

    private RetrofitApi retrofitApi;
    /**
     * Public, so code can bypass getInstance; each construction builds a new Retrofit and OkHttp
     * client through createService.
     */
    public HeadersRepository(Context context){
        retrofitApi = RetrofitService.createService(RetrofitApi.class,RetrofitService.BASE_URL_API,context);
    }

    /**
     * The returned LiveData is usable at once, and callers observe it for the network result; a
     * data type other than "frames" or "stickers" sends no request and leaves the placeholder as
     * the only value.
     */
    public MutableLiveData<List<HeaderResponse>> getHeader(HeaderBody headerBody, List<HeaderResponse> emptyHeaderList){
        MutableLiveData<List<HeaderResponse>> headerData = new MutableLiveData<>();
        // Seeding first means observers get the placeholder list before the request finishes.
        headerData.setValue(emptyHeaderList);
        if ("frames".equals(headerBody.getDataType())){
            // The event name is the body's event plus a suffix; the matching "_ctg_rspns" event is
            // logged only on a successful response.
            EventLogger.logEvent(headerBody.getEvent()+"_ctg_req");
            retrofitApi.getHeaderData(headerBody).enqueue(new Callback<List<HeaderResponse>>() {
                @Override
                public void onResponse(@NonNull Call<List<HeaderResponse>> call, @NonNull Response<List<HeaderResponse>> response) {
                    if(response.isSuccessful()){
                        // Retrofit on Android runs callbacks on the main thread, which lets
                        // setValue be used here.
                        headerData.setValue(response.body());
                        EventLogger.logEvent(headerBody.getEvent()+"_ctg_rspns");
                    }
                }

                @Override
                public void onFailure(@NonNull Call<List<HeaderResponse>> call, @NonNull Throwable t) { }
            });
        }
        else if ("stickers".equals(headerBody.getDataType())){
            EventLogger.logEvent("stckr_ctg_req");
            retrofitApi.getStickerHeaderData(headerBody).enqueue(new Callback<List<HeaderResponse>>() {
                @Override
                public void onResponse(@NonNull Call<List<HeaderResponse>> call, @NonNull Response<List<HeaderResponse>> response) {
                    if(response.isSuccessful()){
                        // Stable partition by access code: "*" first, then "1", then "0". For
                        // example, codes ["0","*","1","*"] come out in the order of items 2, 4, 3,
                        // 1. Items with any other code are left out.
                        List<HeaderResponse> mainList = new ArrayList<>();
                        List<HeaderResponse> freeList = new ArrayList<>();
                        List<HeaderResponse> rewardedList = new ArrayList<>();
                        List<HeaderResponse> paidList = new ArrayList<>();
                        for (int i=0; i<response.body().size(); ++i){
                            if (response.body().get(i).getAccess().equals("*")){
                                freeList.add(response.body().get(i));
                            }
                            else if(response.body().get(i).getAccess().equals("1")){
                                rewardedList.add(response.body().get(i));
                            }
                            else if(response.body().get(i).getAccess().equals("0")){
                                paidList.add(response.body().get(i));
                            }
                        }
                        // The order of these three addAll calls sets the order the categories are
                        // shown in.
                        mainList.addAll(freeList);
                        mainList.addAll(rewardedList);
                        mainList.addAll(paidList);
                        headerData.setValue(mainList);
                        EventLogger.logEvent("stckr_ctg_rspns");
                    }
                }

                @Override
                public void onFailure(@NonNull Call<List<HeaderResponse>> call, @NonNull Throwable t) { }
            });
        }
        return headerData;
    }
}
