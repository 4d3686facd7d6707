package ru.cynetro.foodle.domain

import e.b.w.h_2
import ru.cynetro.foodle.model.BaseResponse
import ru.cynetro.foodle.model.Profile

/**
 * Behaves exactly like UnwrapOrderItem: a Profile response to its data.
 */
internal object UnwrapOrderItemAltZ :
    h_2<BaseResponse<Profile>, Profile> {

    override fun f(it: BaseResponse<Profile>): Profile {
        return it.data
    }
}
