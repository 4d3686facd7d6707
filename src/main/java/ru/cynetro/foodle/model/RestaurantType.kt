package ru.cynetro.foodle.model

import com.google.gson.annotations.SerializedName

/**
 * The order types the restaurant of a cart offers, one flag each (the same "type" object as
 * OrderType2).
 */
data class RestaurantType(
    @SerializedName("booking") val booking: Boolean,
    @SerializedName("export") val export: Boolean,
    @SerializedName("visit") val visit: Boolean,
    @SerializedName("delivery") val delivery: Boolean
)
