package ru.cynetro.foodle.model

import com.google.gson.annotations.SerializedName

/**
 * The order types a restaurant offers, one flag each.
 */
data class OrderType2(
    @SerializedName("booking") val booking: Boolean,
    @SerializedName("export") val export: Boolean,
    @SerializedName("visit") val visit: Boolean,
    @SerializedName("delivery") val delivery: Boolean
) {
    // True when exactly one order type is offered, so there is nothing to choose.
    fun isSingleType(): Boolean {
        return listOf(booking, export, visit, delivery).count { it } == 1
    }
}
