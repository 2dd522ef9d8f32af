package api

import okhttp3.MultipartBody

/**
 * Builds the body of the cross-promotion request.
 */
class MultiPartRequestBody {

    /**
     * A multipart form with the single field "package" holding the app's package name [u].
     */
    fun build(u: String): MultipartBody {
        // FORM sends multipart/form-data, and "package" is its only field.
        return MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("package", u)
            .build()
    }
}
