/*
 * Holds a booking's name, optional party size, visit time and optional status, with JSON key
 * visit_at mapped to visitAt.
 */
package ru.cynetro.foodle.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

data class BookingShortInfo(
    var name: String,
    var persons: Int?,
    @SerializedName("visit_at")
    var visitAt: DateTime,
    var status: BookingStatus?
) : Serializable
