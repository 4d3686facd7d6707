/*
 * Maps a BaseResponse of GeneratedShareLink to its data field, with the same body as UnwrapBill,
 * for RxJava map calls.
 */
package ru.cynetro.foodle.domain

import io.reactivex.functions.Function
import ru.cynetro.foodle.model.BaseResponse
import ru.cynetro.foodle.model.GeneratedShareLink

internal object UnwrapBillAlt :
    Function<BaseResponse<GeneratedShareLink>, GeneratedShareLink> {

    override fun apply(it: BaseResponse<GeneratedShareLink>): GeneratedShareLink {
        return it.data
    }
}
