package ru.cynetro.foodle.domain

import e.b.w.h_2
import ru.cynetro.foodle.model.BaseResponse
import ru.cynetro.foodle.model.RestaurantShort

internal object UnwrapProductListAlt :
    h_2<BaseResponse<List<RestaurantShort>>, List<RestaurantShort>> {

    override fun f(it: BaseResponse<List<RestaurantShort>>): List<RestaurantShort> {
        // Unlike UnwrapProductList, returns the response's own list without copying it.
        return it.data
    }
}
