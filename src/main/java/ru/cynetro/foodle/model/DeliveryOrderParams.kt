package ru.cynetro.foodle.model

import com.google.gson.annotations.SerializedName

/**
 * Delivery details of an order as the order request sends them (door code, entrance, floor). An
 * order without them is not a delivery.
 */
data class DeliveryOrderParams(
    @SerializedName("code") val code: String,
    @SerializedName("ladder_number") val ladderNumber: String,
    @SerializedName("floor") val floor: String
)
