/*
 * RxJava Function that unwraps a BaseResponse of RestaurantShort items and returns a new mutable
 * copy of the data list, detached from the response.
 */
package ru.cynetro.foodle.domain

import io.reactivex.functions.Function
import ru.cynetro.foodle.model.BaseResponse
import ru.cynetro.foodle.model.RestaurantShort

internal object UnwrapProductList :
    Function<BaseResponse<List<RestaurantShort>>, List<RestaurantShort>> {

    override fun apply(it: BaseResponse<List<RestaurantShort>>): List<RestaurantShort> {
        return it.data.toMutableList()
    }
}
