package ru.cynetro.foodle.domain

import e.b.w.h_2
import ru.cynetro.foodle.model.BaseResponse
import ru.cynetro.foodle.model.GeneratedShareLink

/**
 * Returns the GeneratedShareLink carried in the response data, untouched.
 */
internal object UnwrapBill :
    h_2<BaseResponse<GeneratedShareLink>, GeneratedShareLink> {

    override fun f(it: BaseResponse<GeneratedShareLink>): GeneratedShareLink {
        return it.data
    }
}
