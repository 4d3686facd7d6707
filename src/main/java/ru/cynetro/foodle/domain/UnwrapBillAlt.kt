package ru.cynetro.foodle.domain

import e.b.w.h_2
import ru.cynetro.foodle.model.BaseResponse
import ru.cynetro.foodle.model.GeneratedShareLink

/**
 * Same share-link unwrapping as UnwrapBill, in a separate object.
 */
internal object UnwrapBillAlt :
    h_2<BaseResponse<GeneratedShareLink>, GeneratedShareLink> {

    override fun f(it: BaseResponse<GeneratedShareLink>): GeneratedShareLink {
        return it.data
    }
}
