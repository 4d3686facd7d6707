/*
 * Extracts the FilteredCount payload from a BaseResponse's data field, as a reusable singleton
 * RxJava mapping Function.
 */
package ru.cynetro.foodle.domain

import io.reactivex.functions.Function
import ru.cynetro.foodle.model.BaseResponse
import ru.cynetro.foodle.model.FilteredCount

internal object UnwrapDish :
    Function<BaseResponse<FilteredCount>, FilteredCount> {

    override fun apply(it: BaseResponse<FilteredCount>): FilteredCount {
        return it.data
    }
}
