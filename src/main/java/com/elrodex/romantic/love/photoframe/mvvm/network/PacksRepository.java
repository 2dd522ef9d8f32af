/*
 * Fetches the item packs of one category from the backend and exposes them as LiveData.
 * getInstance lazily builds one shared repository around a Retrofit proxy made by RetrofitService.
 * getPacks seeds the LiveData with the caller's placeholder list, sends the request
 * asynchronously, and replaces the value with the response body on success.
 */
package com.elrodex.romantic.love.photoframe.mvvm.network;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.elrodex.romantic.love.photoframe.classes.EventLogger;
import com.elrodex.romantic.love.photoframe.mvvm.models.PacksBody;
import com.elrodex.romantic.love.photoframe.mvvm.models.PacksResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PacksRepository {
    private static PacksRepository packsRepository;

    /**
     * Only the first call's context is used; later calls return the existing instance.
     */
    public static PacksRepository getInstance(Context context){
        if (packsRepository == null)
            packsRepository = new PacksRepository(context);
        return packsRepository;
    }

    private RetrofitApi retrofitApi;
    public PacksRepository(Context context){
        retrofitApi = RetrofitService.createService(RetrofitApi.class,RetrofitService.BASE_URL_API,context);
    }

    /**
     * Callers should observe the returned LiveData rather than read it once, because the real list
     * arrives later on the main thread.
     */
    public MutableLiveData<List<PacksResponse>> getPacks(PacksBody packsBody, List<PacksResponse> emptyPacksList){
        MutableLiveData<List<PacksResponse>> packsData = new MutableLiveData<>();
        packsData.setValue(emptyPacksList);
        // A null event turns off both log calls; the suffix is appended with no separator, so
        // event "x" logs "xreq" and "xrspns".
        if(packsBody.getEvent()!= null){
            EventLogger.logEvent(packsBody.getEvent()+"req");
        }
        retrofitApi.getPacksData(packsBody).enqueue(new Callback<List<PacksResponse>>() {
            @Override
            public void onResponse(@NonNull Call<List<PacksResponse>> call, @NonNull Response<List<PacksResponse>> response) {
                if(response.isSuccessful()){
                    packsData.setValue(response.body());
                    if(packsBody.getEvent()!= null)
                        EventLogger.logEvent(packsBody.getEvent()+"rspns");
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<PacksResponse>> call, @NonNull Throwable t) {
                // Only the failure message is logged; the LiveData keeps the placeholder list.
                Log.d("StickerResponse", "onFailure: "+t.getMessage());
            }
        });
        return packsData;
    }
}
