package ru.cynetro.foodle.domain

import e.b.w.h_2
import ru.cynetro.foodle.model.BaseResponse
import ru.cynetro.foodle.model.FilteredCount

/**
 * Maps a FilteredCount response to its FilteredCount data, no checks added.
 */
internal object UnwrapDish :
    h_2<BaseResponse<FilteredCount>, FilteredCount> {

    override fun f(it: BaseResponse<FilteredCount>): FilteredCount {
        return it.data
    }
}
