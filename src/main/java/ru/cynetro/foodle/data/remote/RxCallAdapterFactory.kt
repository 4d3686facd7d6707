/*
 * Plugs into Retrofit as a call adapter factory that delegates to the stock RxJava2 adapter and
 * then remaps errors from the resulting Single. Retrofit calls get once per service method. The
 * returned adapter borrows the delegate's response type and Single, then attaches
 * onErrorResumeNext, so subscribers receive only ApiException.
 */
package ru.cynetro.foodle.data.remote

import io.reactivex.Single
import java.io.IOException
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

class RxCallAdapterFactory private constructor() : CallAdapter.Factory() {

    companion object {
        fun create(): RxCallAdapterFactory {
            return RxCallAdapterFactory()
        }
    }

    private val originalFactory  = RxJava2CallAdapterFactory.create()


    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // The result is asserted non-null, so a return type the RxJava2 factory rejects throws
        // here.
        val wrappedCallAdapter = originalFactory.get(returnType, annotations, retrofit)
        @Suppress("UNCHECKED_CAST")
        return ErrorMappingCallAdapter(retrofit, wrappedCallAdapter!! as CallAdapter<Any, *>)
    }

    // Wraps the RxJava2 adapter and turns any error into an ApiException
    private class ErrorMappingCallAdapter<R>(
        private val retrofit: Retrofit,
        private val wrappedCallAdapter: CallAdapter<R, *>)
        :
        CallAdapter<R, Single<R>> {
        override fun responseType(): Type {
            return wrappedCallAdapter.responseType()
        }

        override fun adapt(call: Call<R>): Single<R> {
            // The service method must return Single; the cast fails for other Rx types the
            // delegate produces.
            val receivedCallAdapter = wrappedCallAdapter.adapt(call) as Single<R>
            return receivedCallAdapter.onErrorResumeNext {
                Single.error<R>(toApiException(it))
            }
        }

        private fun toApiException(e: Throwable): ApiException {
            // HttpException is raised for non-2xx responses and becomes an HTTP-kind exception
            // that carries the request URL and the Retrofit instance used to decode the body.
            if (e is HttpException) {
                val response = e.response()!!
                return when (e.message()) {
                    "401 Unauthorized" -> ApiException.create(response.raw().request().url().toString(),
                        response, retrofit)
                    else -> ApiException.create(response.raw().request().url().toString(), response, retrofit)
                }

            }

            // IOException covers connection and timeout failures, which map to NETWORK; every
            // other throwable becomes UNEXPECTED.
            if (e is IOException) {
                return ApiException.networkError(e)
            }

            return ApiException.unexpectedError(e)
        }

    }
}
