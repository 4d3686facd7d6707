/*
 * Request body for a booking: guest name, party size, and visit time sent as visit_at.
 */
package ru.cynetro.foodle.data.remote.params

import com.google.gson.annotations.SerializedName

data class BookingParams(
    val name: String,
    val persons: Int,
    @SerializedName("visit_at")
    val visitTime: String
)
