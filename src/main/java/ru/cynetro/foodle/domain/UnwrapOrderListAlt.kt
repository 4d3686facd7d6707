package ru.cynetro.foodle.domain

import e.b.w.h_2
import ru.cynetro.foodle.model.BaseResponse
import ru.cynetro.foodle.model.Product

/**
 * Same mapping as UnwrapOrderList: a product-list response to its data.
 */
internal object UnwrapOrderListAlt :
    h_2<BaseResponse<List<Product>>, List<Product>> {

    override fun f(it: BaseResponse<List<Product>>): List<Product> {
        return it.data
    }
}
