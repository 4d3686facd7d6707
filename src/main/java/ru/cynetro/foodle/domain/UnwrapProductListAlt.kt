/*
 * Unwraps a BaseResponse of RestaurantShort items, returning the data list itself; unlike
 * UnwrapProductList it makes no copy.
 */
package ru.cynetro.foodle.domain

import io.reactivex.functions.Function
import ru.cynetro.foodle.model.BaseResponse
import ru.cynetro.foodle.model.RestaurantShort

internal object UnwrapProductListAlt :
    Function<BaseResponse<List<RestaurantShort>>, List<RestaurantShort>> {

    override fun apply(it: BaseResponse<List<RestaurantShort>>): List<RestaurantShort> {
        return it.data
    }
}
