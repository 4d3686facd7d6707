/*
 * Singleton RxJava Function that extracts the GooglePayResponse payload from a BaseResponse by
 * returning its data field.
 */
package ru.cynetro.foodle.domain

import io.reactivex.functions.Function
import ru.cynetro.foodle.model.BaseResponse
import ru.cynetro.foodle.model.GooglePayResponse

internal object UnwrapOrderStatus :
    Function<BaseResponse<GooglePayResponse>, GooglePayResponse> {

    override fun apply(it: BaseResponse<GooglePayResponse>): GooglePayResponse {
        return it.data
    }
}
