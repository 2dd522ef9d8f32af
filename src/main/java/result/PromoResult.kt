package result

/**
 * State of a cross-promotion request: loading, its answer, or the error message.
 */
sealed class PromoResult<T>(val data: T? = null, val message: String? = null) {
    /**
     * Loading carries neither data nor message; Error always has null data.
     */
    class Loading<T> : PromoResult<T>()
    class Success<T>(data: T?) : PromoResult<T>(data)
    class Error<T>(message: String) : PromoResult<T>(null, message)
}
