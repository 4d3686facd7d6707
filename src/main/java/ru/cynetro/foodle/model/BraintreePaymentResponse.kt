/*
 * Carries a payment result from JSON as a success flag plus a status string.
 */
package ru.cynetro.foodle.model

import com.google.gson.annotations.SerializedName

data class BraintreePaymentResponse(
    @SerializedName("success")
    val success: Boolean,
    @SerializedName("status")
    val status: String
)
