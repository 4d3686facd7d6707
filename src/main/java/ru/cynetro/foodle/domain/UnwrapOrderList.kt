package ru.cynetro.foodle.domain

import e.b.w.h_2
import ru.cynetro.foodle.model.BaseResponse
import ru.cynetro.foodle.model.Product

/**
 * Strips the BaseResponse wrapper, returning its product list itself, uncopied.
 */
internal object UnwrapOrderList :
    h_2<BaseResponse<List<Product>>, List<Product>> {

    override fun f(it: BaseResponse<List<Product>>): List<Product> {
        return it.data
    }
}
