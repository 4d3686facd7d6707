package ru.cynetro.foodle.model

import com.google.gson.annotations.SerializedName

/**
 * Text of a terms document (agreement, privacy policy, promo code terms).
 */
data class Terms(
    @SerializedName("text") val text: String
)
