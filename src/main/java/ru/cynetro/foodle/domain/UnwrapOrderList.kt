/*
 * RxJava Function that unwraps a BaseResponse holding a list of Product and returns that same list
 * reference.
 */
package ru.cynetro.foodle.domain

import io.reactivex.functions.Function
import ru.cynetro.foodle.model.BaseResponse
import ru.cynetro.foodle.model.Product

internal object UnwrapOrderList :
    Function<BaseResponse<List<Product>>, List<Product>> {

    override fun apply(it: BaseResponse<List<Product>>): List<Product> {
        return it.data
    }
}
