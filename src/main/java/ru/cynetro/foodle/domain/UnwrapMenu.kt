/*
 * Singleton RxJava Function returning the Cart carried in a BaseResponse's data field, for map
 * operators.
 */
package ru.cynetro.foodle.domain

import io.reactivex.functions.Function
import ru.cynetro.foodle.model.BaseResponse
import ru.cynetro.foodle.model.Cart

internal object UnwrapMenu :
    Function<BaseResponse<Cart>, Cart> {

    override fun apply(it: BaseResponse<Cart>): Cart {
        return it.data
    }
}
