/*
 * Passes header and pack requests to repositories fetched for the given activity and keeps the
 * LiveData each one returns, exposing it read-only to observers. Each getter returns null until
 * its matching call method has run, so callers must call first and then observe.
 */
package com.elrodex.romantic.love.photoframe.mvvm.viewmodels;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.elrodex.romantic.love.photoframe.mvvm.models.HeaderBody;
import com.elrodex.romantic.love.photoframe.mvvm.models.HeaderResponse;
import com.elrodex.romantic.love.photoframe.mvvm.models.PacksBody;
import com.elrodex.romantic.love.photoframe.mvvm.models.PacksResponse;
import com.elrodex.romantic.love.photoframe.mvvm.network.HeadersRepository;
import com.elrodex.romantic.love.photoframe.mvvm.network.PacksRepository;

import java.util.List;

public class DataViewModel extends ViewModel {

    private HeadersRepository headerRepository;
    private PacksRepository packsRepository;
    private MutableLiveData<List<HeaderResponse>> headerMutableLiveData;
    private MutableLiveData<List<PacksResponse>> packsMutableLiveData;

    public void callHeaderApi(HeaderBody headerBody,
                              Activity activity,
                              List<HeaderResponse> responseList){
        headerRepository = HeadersRepository.getInstance(activity);
        // Replaces the stored reference on every call, so observers attached to a LiveData
        // returned by an earlier call keep watching that earlier object.
        headerMutableLiveData = headerRepository.getHeader(headerBody, responseList);

    }

    public LiveData<List<HeaderResponse>> getHeaderRepository() {
        return headerMutableLiveData;
    }

    public void callPacksApi(PacksBody packsBody,
                             Activity activity,
                             List<PacksResponse> sampleClasses){
        packsRepository = PacksRepository.getInstance(activity);
        // Same pattern as the header call: observe only after calling, and observe again after a
        // repeated call.
        packsMutableLiveData = packsRepository.getPacks(packsBody, sampleClasses);

    }

    public LiveData<List<PacksResponse>> getPacksRepository() {
        return packsMutableLiveData;
    }




}
