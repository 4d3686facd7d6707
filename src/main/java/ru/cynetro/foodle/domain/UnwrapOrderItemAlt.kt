package ru.cynetro.foodle.domain

import e.b.w.h_2
import ru.cynetro.foodle.model.BaseResponse
import ru.cynetro.foodle.model.Profile

/**
 * Same Profile unwrapping as UnwrapOrderItem, kept as a separate object.
 */
internal object UnwrapOrderItemAlt :
    h_2<BaseResponse<Profile>, Profile> {

    override fun f(it: BaseResponse<Profile>): Profile {
        return it.data
    }
}
