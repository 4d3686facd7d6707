/*
 * Describes a restaurant as shown with a cart: its location, rating, support status, daily opening
 * hours, export and booking cut-off times, minimum order and booking summary.
 */
package ru.cynetro.foodle.model

import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime
import org.joda.time.LocalTime

data class RestaurantInCart(
    val id: Int,
    val lat: Double,
    val long: Double,
    val name: String,
    val image: String,
    val address: String,
    val type: RestaurantType,
    val rating: Double,
    @SerializedName("review_count") val reviewCount: Int,
    val status: SupportStatus,
    @SerializedName("start_time") val startTime: LocalTime,
    @SerializedName("finish_time") val finishTime: LocalTime,
    @SerializedName("extreme_export_time") val extremeExportTime: DateTime,
    @SerializedName(value = "extreme_boooking_time", alternate = arrayOf("extreme_booking_time")) val extremeBookingTime: DateTime,
    @SerializedName("minimal_order") val minOrder: PriceInfo,
    @SerializedName("liked_count") val likedCount: Int,
    val booking: BookingShortInfo
)
