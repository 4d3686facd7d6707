/*
 * Singleton RxJava Function that hands back the Profile found in a BaseResponse's data field,
 * unchanged.
 */
package ru.cynetro.foodle.domain

import io.reactivex.functions.Function
import ru.cynetro.foodle.model.BaseResponse
import ru.cynetro.foodle.model.Profile

internal object UnwrapOrderItem :
    Function<BaseResponse<Profile>, Profile> {

    override fun apply(it: BaseResponse<Profile>): Profile {
        return it.data
    }
}
