package api

import com.example.mobileads.crosspromo.api.retrofit.model.CrossPromo
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The cross-promotion service. The path is relative to the promo base URL
 * (app.promo.LanviTecModule.createRetrofit).
 */
interface ApiService {

    /**
     * Posts the multipart form of MultiPartRequestBody.build and answers the promo placements
     * for the requesting app.
     */
    @POST("crossPromos")
    suspend fun postCrossPromos(@Body body: RequestBody): Response<List<CrossPromo>>
}
