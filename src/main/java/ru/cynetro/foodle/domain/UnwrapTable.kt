package ru.cynetro.foodle.domain

import e.b.w.h_2
import ru.cynetro.foodle.model.BaseResponse
import ru.cynetro.foodle.domain.Restaurant

/**
 * Maps a Restaurant response to the Restaurant payload it wraps.
 */
internal object UnwrapTable :
    h_2<BaseResponse<Restaurant>, Restaurant> {

    override fun f(it: BaseResponse<Restaurant>): Restaurant {
        return it.data
    }
}
