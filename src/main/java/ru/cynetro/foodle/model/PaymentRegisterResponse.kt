package ru.cynetro.foodle.model

import com.google.gson.annotations.SerializedName

/**
 * Answer to a Braintree payment registration: the client token the drop-in form starts with.
 */
data class PaymentRegisterResponse(
    @SerializedName("clientToken") val clientToken: String
)
