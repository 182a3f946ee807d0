/*
 * Types the outcome of one server call for the view models and screens.
 */
package result

import okhttp3.Headers
import okhttp3.ResponseBody

/**
 * The outcome of one server call, as the view models post it and the screens read it:
 * [Loading] while the call runs, [Success] with the body, [Error] for an HTTP error code with its
 * error body, [ApiError] when the call itself failed.
 */
sealed class ApiResult<out T> {
    /**
     * Because T is out, the Nothing-typed Loading, Error and ApiError fit any ApiResult<T>.
     */
    object Loading : ApiResult<Nothing>()

    data class Success<T>(val data: T?, val headers: Headers) : ApiResult<T>()

    data class Error(val code: Int?, val errorBody: ResponseBody?) : ApiResult<Nothing>()

    data class ApiError(val e: Exception) : ApiResult<Nothing>()
}
