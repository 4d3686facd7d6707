package ru.cynetro.foodle.domain

import e.b.w.h_2
import ru.cynetro.foodle.model.BaseResponse
import ru.cynetro.foodle.model.Profile

/**
 * Maps a Profile response to the Profile it wraps, nothing more.
 */
internal object UnwrapOrderItem :
    h_2<BaseResponse<Profile>, Profile> {

    override fun f(it: BaseResponse<Profile>): Profile {
        return it.data
    }
}
