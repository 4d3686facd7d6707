/*
 * Maps a BaseResponse of a Product list to the list in its data field, returned as is without
 * copying.
 */
package ru.cynetro.foodle.domain

import io.reactivex.functions.Function
import ru.cynetro.foodle.model.BaseResponse
import ru.cynetro.foodle.model.Product

internal object UnwrapOrderListAlt :
    Function<BaseResponse<List<Product>>, List<Product>> {

    override fun apply(it: BaseResponse<List<Product>>): List<Product> {
        return it.data
    }
}
