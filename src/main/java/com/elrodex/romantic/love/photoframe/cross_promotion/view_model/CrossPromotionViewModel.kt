package com.elrodex.romantic.love.photoframe.cross_promotion.view_model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.elrodex.romantic.love.photoframe.cross_promotion.models.new1.CrossModel

import db.CrossPromotionRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.launch

class CrossPromotionViewModel(private val crossPromotionRepository: CrossPromotionRepository) : ViewModel() {

    val adsList: MutableList<CrossModel> = mutableListOf()
    private var job: Job? = null

    private val status = MutableLiveData<String>()
    val statusLiveData: LiveData<String>
        get() = status

    fun getAds() {
        // Collects the ads off the main thread; the status is reported on the main thread.
        job = viewModelScope.launch(Dispatchers.IO) {
            // The repository flow may run up to 1000 items ahead of this collector.
            val flowRandom = crossPromotionRepository.getCrossModels().buffer(1000)

            flowRandom.collect { crossModel ->
                when (job?.isCancelled) {
                    false -> {
                        // LiveData.value may only be set on the main thread, so the item is added
                        // there too, before the status update: the observer reads adsList there.
                        viewModelScope.launch(Dispatchers.Main) {
                            // A null item is skipped, but "done" is still posted for it.
                            if (crossModel != null) {
                                adsList.add(crossModel)
                            }
                            status.value = "done"
                        }
                    }

                    else -> {}
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Stops collection once the ViewModel is cleared.
        job?.cancel()
    }
}
