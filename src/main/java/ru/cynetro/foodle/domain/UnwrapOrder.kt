/*
 * Unwraps a BaseResponse into the Product stored in its data field, for use in RxJava map
 * operators.
 */
package ru.cynetro.foodle.domain

import io.reactivex.functions.Function
import ru.cynetro.foodle.model.BaseResponse
import ru.cynetro.foodle.model.Product

internal object UnwrapOrder :
    Function<BaseResponse<Product>, Product> {

    override fun apply(it: BaseResponse<Product>): Product {
        return it.data
    }
}
