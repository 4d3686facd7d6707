package ru.cynetro.foodle.domain

import e.b.w.h_2
import ru.cynetro.foodle.model.BaseResponse
import ru.cynetro.foodle.model.Product

/**
 * Strips the BaseResponse wrapper and returns the single Product inside.
 */
internal object UnwrapOrder :
    h_2<BaseResponse<Product>, Product> {

    override fun f(it: BaseResponse<Product>): Product {
        return it.data
    }
}
