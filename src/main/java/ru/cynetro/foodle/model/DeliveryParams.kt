/*
 * Gson model pairing a delivery address with delivery order parameters under snake_case JSON keys.
 */
package ru.cynetro.foodle.model

import com.google.gson.annotations.SerializedName

data class DeliveryParams(
    @SerializedName("delivery_address")
    val deliveryAddress: UserAddress,
    @SerializedName("delivery_order")
    val deliveryOrderParams: DeliveryOrderParams
)
