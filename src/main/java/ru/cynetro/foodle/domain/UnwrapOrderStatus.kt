package ru.cynetro.foodle.domain

import e.b.w.h_2
import ru.cynetro.foodle.model.BaseResponse
import ru.cynetro.foodle.model.GooglePayResponse

/**
 * Returns the GooglePayResponse payload as is; no status checks happen here.
 */
internal object UnwrapOrderStatus :
    h_2<BaseResponse<GooglePayResponse>, GooglePayResponse> {

    override fun f(it: BaseResponse<GooglePayResponse>): GooglePayResponse {
        return it.data
    }
}
