/*
 * Requests cross-promotion entries for this app's package when the ViewModel is created, and
 * passes observers the repository's crossPromos LiveData.
 */
package com.example.mobileads.crosspromo.viewModel

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.example.mobileads.crosspromo.api.retrofit.model.CrossPromo
import kotlinx.coroutines.launch
import app.lanvitec.repo.LanviTecCallRepo
import result.PromoResult

class LanviTecViewModel(
    app: Application,
    private val lanviTecCallRepo: LanviTecCallRepo
) : AndroidViewModel(app) {

    fun getLanviTecAds(): LiveData<PromoResult<List<CrossPromo>>> {
        return lanviTecCallRepo.crossPromos
    }


    /**
     * Runs in viewModelScope, so the request is cancelled when the ViewModel is cleared.
     */
    private fun loadLanviTecAds(packageName: String) = viewModelScope.launch {
        lanviTecCallRepo.getLanviTecBody(u = packageName)
    }

    init {
        Log.d("Sam APP", ": " + app.packageName)
        loadLanviTecAds(app.packageName)
    }
}
