/*
 * RxJava mapping step that strips the BaseResponse envelope and yields its ActiveOrders payload as
 * is.
 */
package ru.cynetro.foodle.domain

import io.reactivex.functions.Function
import ru.cynetro.foodle.model.ActiveOrders
import ru.cynetro.foodle.model.BaseResponse

internal object UnwrapActiveOrders :
    Function<BaseResponse<ActiveOrders>, ActiveOrders> {

    override fun apply(it: BaseResponse<ActiveOrders>): ActiveOrders {
        return it.data
    }
}
