package ru.cynetro.foodle.domain

import e.b.w.h_2
import ru.cynetro.foodle.model.BaseResponse
import ru.cynetro.foodle.model.Token

/**
 * Maps a Token response to its Token payload, returned as received.
 */
internal object UnwrapComment :
    h_2<BaseResponse<Token>, Token> {

    override fun f(it: BaseResponse<Token>): Token {
        return it.data
    }
}
