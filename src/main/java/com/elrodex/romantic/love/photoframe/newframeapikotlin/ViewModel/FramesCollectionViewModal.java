/*
 * Holds screen state for a frames collection: the request status, the chosen item, a list of
 * selected ids and an item list. fetchFrames first marks the request-state holder LOADING through
 * o, then passes that same holder and the request body to the repository, whose returned LiveData
 * carries the frames result. Callers read the status and items through the getters and push new
 * items with setItems.
 */
package com.elrodex.romantic.love.photoframe.newframeapikotlin.ViewModel;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.e0_2;

import repository.FramesRepository;

import com.elrodex.romantic.love.photoframe.newframeapikotlin.Model.FramesData;
import com.elrodex.romantic.love.photoframe.newframeapikotlin.Model.FramesDataItem;
import com.elrodex.romantic.love.photoframe.newframeapikotlin.Model.Item;
import com.elrodex.romantic.love.photoframe.newframeapikotlin.Network.RequestState;

import dao.ImagesDao;

import java.util.ArrayList;
import java.util.List;

import vh.c0_2;

public final class FramesCollectionViewModal extends ViewModel {

    private final ImagesDao imagesDao;

    private final e0_2<List<Item>> itemsLiveData;

    private final FramesRepository repository;
    private int currentPage;

    private final e0_2<ArrayList<FramesDataItem>> framesLiveData = new e0_2<>();

    /**
     * Request-state holder that fetchFrames hands to the repository; getRequestStateLiveData
     * exposes this same object to observers.
     */
    private final e0_2<RequestState> requestStateLiveData = new e0_2<>();

    private Item selectedItem;

    /**
     * getSelectedIds returns this list itself rather than a copy, so callers that add or remove
     * ids change the view model's state.
     */
    private ArrayList<Integer> selectedIds = new ArrayList<>();

    private ArrayList<Object> extras = new ArrayList<>();

    public FramesCollectionViewModal(FramesRepository repositoryFramesCollection, ImagesDao imagesDao) {
        this.repository = repositoryFramesCollection;
        this.imagesDao = imagesDao;
        this.itemsLiveData = new e0_2<>();
        // Logs the repository's hash code, so the log shows whether separate view models were
        // given the same repository object.
        Log.e("ViewModal", "init" + repositoryFramesCollection.hashCode());
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        Log.e("ViewModal", "onCleared");
    }

    public final ArrayList<Integer> getSelectedIds() {
        return this.selectedIds;
    }

    public final LiveData<FramesData> fetchFrames(c0_2 requestBody) {
        // LOADING is set before the repository call starts, so an observer of the status sees it
        // ahead of anything the repository writes to the same holder.
        this.requestStateLiveData.o(RequestState.LOADING);
        return this.repository.getFrames(requestBody, this.requestStateLiveData);
    }

    public final int getCurrentPage() {
        return this.currentPage;
    }

    public final e0_2<List<Item>> getItemsLiveData() {
        return this.itemsLiveData;
    }

    public final e0_2<RequestState> getRequestStateLiveData() {
        return this.requestStateLiveData;
    }

    public final Item getSelectedItem() {
        return this.selectedItem;
    }

    public final void setItems(List<Item> items) {
        this.itemsLiveData.o(items);
    }

    /**
     * A plain field with no observer, so setting it notifies nothing; readers must call
     * getSelectedItem.
     */
    public final void setSelectedItem(Item item) {
        this.selectedItem = item;
    }
}
