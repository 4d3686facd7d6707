/*
 * Singleton RxJava Function that returns the Token held in the data field of a BaseResponse.
 */
package ru.cynetro.foodle.domain

import io.reactivex.functions.Function
import ru.cynetro.foodle.model.BaseResponse
import ru.cynetro.foodle.model.Token

internal object UnwrapComment :
    Function<BaseResponse<Token>, Token> {

    override fun apply(it: BaseResponse<Token>): Token {
        return it.data
    }
}
