/*
 * Fetches cross-promo entries through a multipart POST and publishes each stage as a PromoResult
 * through LiveData: Loading, then Success with the body or Error with a message. Observers read
 * crossPromos, and a coroutine calls getLanviTecBody to start a fetch.
 */
package app.lanvitec.repo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.ApiService
import api.MultiPartRequestBody
import com.example.mobileads.crosspromo.api.retrofit.model.CrossPromo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import result.PromoResult

class LanviTecCallRepo(
    private val apiService: ApiService,
    private val multiPartRequestBody: MultiPartRequestBody
) {

    /**
     * Only this class can change it; crossPromos exposes it read-only.
     */
    private val lanviTecLiveData = MutableLiveData<PromoResult<List<CrossPromo>>>()
    val crossPromos: LiveData<PromoResult<List<CrossPromo>>> get() = lanviTecLiveData

    suspend fun getLanviTecBody(
        u: String
    ) {
        return withContext(Dispatchers.IO) {
            try {
                // Uses postValue, not setValue, because this code runs on an IO thread.
                lanviTecLiveData.postValue(PromoResult.Loading())

                val response = apiService.postCrossPromos(
                    body = multiPartRequestBody.build(u = u)
                )

                if (response.isSuccessful) {
                    lanviTecLiveData.postValue(
                        PromoResult.Success(response.body())
                    )
                } else {
                    // A non-success status becomes Error carrying the HTTP status message.
                    lanviTecLiveData.postValue(
                        PromoResult.Error(
                            response.message()
                        )
                    )
                }

            } catch (e: Exception) {
                // Thrown exceptions also become Error; a null message turns into the text "null".
                lanviTecLiveData.postValue(
                    PromoResult.Error(
                        e.message.toString()
                    )
                )
            }
        }
    }
}
