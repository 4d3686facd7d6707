/*
 * Describes one booking: its status, guest name, party size, visit time and when the status last
 * changed.
 */
package ru.cynetro.foodle.model

import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

data class BookingInfo(
    val status: BookingStatus?,
    val name: String,
    @SerializedName("status_change_at") val lastStatusChange: DateTime,
    val persons: Int,
    @SerializedName("visit_at") val visitAt: DateTime
)
