/*
 * Singleton RxJava Function that returns the RestaurantInfo payload held in a BaseResponse's data
 * field, for map operators.
 */
package ru.cynetro.foodle.domain

import io.reactivex.functions.Function
import ru.cynetro.foodle.model.BaseResponse
import ru.cynetro.foodle.model.RestaurantInfo

internal object UnwrapTable :
    Function<BaseResponse<RestaurantInfo>, RestaurantInfo> {

    override fun apply(it: BaseResponse<RestaurantInfo>): RestaurantInfo {
        return it.data
    }
}
