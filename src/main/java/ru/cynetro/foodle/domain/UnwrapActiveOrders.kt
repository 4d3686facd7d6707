package ru.cynetro.foodle.domain

import e.b.w.h_2
import ru.cynetro.foodle.model.ActiveOrders
import ru.cynetro.foodle.model.BaseResponse

/**
 * Returns the ActiveOrders payload, its order and invitation lists unchanged.
 */
internal object UnwrapActiveOrders :
    h_2<BaseResponse<ActiveOrders>, ActiveOrders> {

    override fun f(it: BaseResponse<ActiveOrders>): ActiveOrders {
        return it.data
    }
}
