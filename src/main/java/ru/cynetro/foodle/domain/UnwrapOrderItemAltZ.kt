/*
 * Another singleton RxJava Function mapping a BaseResponse of Profile to its data, same body as
 * UnwrapOrderItem.
 */
package ru.cynetro.foodle.domain

import io.reactivex.functions.Function
import ru.cynetro.foodle.model.BaseResponse
import ru.cynetro.foodle.model.Profile

internal object UnwrapOrderItemAltZ :
    Function<BaseResponse<Profile>, Profile> {

    override fun apply(it: BaseResponse<Profile>): Profile {
        return it.data
    }
}
