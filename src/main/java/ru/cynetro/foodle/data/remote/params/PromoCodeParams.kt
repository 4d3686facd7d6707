/*
 * Request body that carries a promo code string under the JSON key code.
 */
package ru.cynetro.foodle.data.remote.params

import com.google.gson.annotations.SerializedName

data class PromoCodeParams(@SerializedName("code") val code: String)
