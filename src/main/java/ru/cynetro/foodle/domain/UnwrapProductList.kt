package ru.cynetro.foodle.domain

import e.b.w.h_2
import ru.cynetro.foodle.model.BaseResponse
import ru.cynetro.foodle.model.RestaurantShort

internal object UnwrapProductList :
    h_2<BaseResponse<List<RestaurantShort>>, List<RestaurantShort>> {

    override fun f(it: BaseResponse<List<RestaurantShort>>): List<RestaurantShort> {
        // Copies into a new mutable list, so later edits never touch the response.
        return it.data.toMutableList()
    }
}
