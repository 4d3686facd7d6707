/*
 * Returns the Profile from a BaseResponse's data field; its body matches UnwrapOrderItem line for
 * line.
 */
package ru.cynetro.foodle.domain

import io.reactivex.functions.Function
import ru.cynetro.foodle.model.BaseResponse
import ru.cynetro.foodle.model.Profile

internal object UnwrapOrderItemAlt :
    Function<BaseResponse<Profile>, Profile> {

    override fun apply(it: BaseResponse<Profile>): Profile {
        return it.data
    }
}
