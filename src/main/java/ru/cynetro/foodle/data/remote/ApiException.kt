/*
 * Wraps every failure of a Retrofit call in one runtime exception tagged with a kind. HTTP errors
 * carry the response and the Retrofit instance, so the error body can be decoded later. NETWORK
 * and UNEXPECTED errors carry only the cause. Instances are built through the companion factories,
 * and RxCallAdapterFactory picks which factory to call. For status 422, the decoded body's message
 * is replaced by the first validation entry's message.
 */
package ru.cynetro.foodle.data.remote

import com.google.gson.internal.LinkedTreeMap
import java.io.IOException
import retrofit2.Response
import retrofit2.Retrofit
import ru.cynetro.foodle.model.BaseResponse

class ApiException(message: String?,
    url: String = "",
    val response: Response<*>? = null,
    val kind: ApiException.ErrorKind,
    cause: Throwable? = null,
    private val retrofit: Retrofit? = null) : RuntimeException(message, cause) {


    /**
     * Converts the error body with the Retrofit converter. Returns null when response or retrofit
     * is absent, as with the NETWORK and UNEXPECTED kinds. The body is read once; later calls
     * return the same result.
     */
    fun parseErrorBody(): BaseResponse<*>? = parsedErrorBody

    /**
     * Lazy because an error body stream can be read only once, so conversion runs at most once;
     * Kotlin's default lazy mode also synchronizes the first read.
     */
    private val parsedErrorBody: BaseResponse<*>? by lazy {
        if (response?.code() == 422) {
            //for validation errors
            val convertedObj: BaseResponse<Any>? = retrofit?.responseBodyConverter<BaseResponse<Any>>(
                BaseResponse::class.java,
                emptyArray()
            )?.convert(response.errorBody()) as BaseResponse<Any>?

            val validationMap: List<*>? =
                convertedObj?.data as? List<*>
            // Gson decodes untyped JSON objects into LinkedTreeMap, so each validation entry in
            // data is read as a map; e.g. data [{"message":"Invalid phone"}] gives "Invalid
            // phone".
            val validationMessage = validationMap?.firstOrNull() as? LinkedTreeMap<*, *>

            // If data is not a list, is empty, or its first entry is not a map, the converted body
            // is returned unchanged.
            if (validationMessage == null) convertedObj
            else convertedObj?.withMessage(validationMessage["message"] as String)
        } else {
            @Suppress("UNCHECKED_CAST")
            retrofit?.responseBodyConverter<BaseResponse<Any>>(BaseResponse::class.java,
                emptyArray())?.convert(response?.errorBody()) as BaseResponse<Any>?
        }
    }

    enum class ErrorKind {
        NETWORK,
        HTTP,
        UNEXPECTED
    }


    companion object {
        /**
         * The message is the status code plus the reason phrase, e.g. "404 Not Found".
         */
        fun create(url: String, response: Response<*>, retrofit: Retrofit): ApiException {
            return ApiException(
                "${response.code()} ${response.message()}", url, response, ErrorKind.HTTP, retrofit = retrofit
            )
        }

        fun networkError(exception: IOException): ApiException {
            return ApiException(exception.message, kind = ErrorKind.NETWORK, cause = exception)
        }

        fun unexpectedError(exception: Throwable): ApiException {
            return ApiException(exception.message, kind = ErrorKind.UNEXPECTED, cause = exception)
        }
    }

}
