package ru.cynetro.foodle.domain

import e.b.w.h_2
import ru.cynetro.foodle.model.BaseResponse
import ru.cynetro.foodle.model.Cart

/**
 * Maps a Cart response to the Cart payload it carries.
 */
internal object UnwrapMenu :
    h_2<BaseResponse<Cart>, Cart> {

    override fun f(it: BaseResponse<Cart>): Cart {
        return it.data
    }
}
