package ru.cynetro.foodle.model

import com.google.gson.annotations.SerializedName

/**
 * Bonus points the user can spend on the cart, with an explaining text (may be empty).
 */
data class Bonus(
    @SerializedName("available_amount") val availableAmount: Int,
    @SerializedName("bonus_text") val bonusText: String
)
