package ru.cynetro.foodle.model

import com.google.gson.annotations.SerializedName

/**
 * Answer to a payment pre-authorization: the URL of the acquiring payment form.
 */
data class PaymentPreAuthResponse(
    @SerializedName("formUrl") val formUrl: String
)
