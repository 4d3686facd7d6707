/*
 * RxJava Function that takes a BaseResponse carrying a GeneratedShareLink and returns that link
 * from its data field.
 */
package ru.cynetro.foodle.domain

import io.reactivex.functions.Function
import ru.cynetro.foodle.model.BaseResponse
import ru.cynetro.foodle.model.GeneratedShareLink

internal object UnwrapBill :
    Function<BaseResponse<GeneratedShareLink>, GeneratedShareLink> {

    override fun apply(it: BaseResponse<GeneratedShareLink>): GeneratedShareLink {
        return it.data
    }
}
