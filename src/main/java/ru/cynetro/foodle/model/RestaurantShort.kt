/*
 * Holds the short form of a restaurant as read from JSON by Gson, with each property bound to its
 * JSON key by SerializedName. The time fields use Joda types. Instances are never changed in
 * place, and withBookingInfo returns a copy instead.
 */
package ru.cynetro.foodle.model

import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime
import org.joda.time.LocalTime

/**
 * Some property names differ from their JSON keys: minimal_order fills price, status_text fills
 * statusText, and the snake_case time and interval keys fill camelCase properties, so renaming a
 * key means changing only the annotation.
 */
data class RestaurantShort(
        @SerializedName("id")
        val id: Int,
        @SerializedName("lat")
        val lat: Double,
        @SerializedName("long")
        val long: Double,
        @SerializedName("name")
        val name: String,
        @SerializedName("image")
        val image: String,
        @SerializedName("avatar")
        val avatar: String,
        @SerializedName("logotype")
        val logotype: String,
        @SerializedName("newlogotype")
        val newlogotype: String,
        @SerializedName("address")
        val address: String,
        @SerializedName("type")
        val type: OrderType2,
        @SerializedName("rating")
        val rating: Double,
        @SerializedName("reviewCount")
        val reviewCount: Int,
        @SerializedName("status")
        val status: SupportStatus,
        @SerializedName("status_text")
        val statusText: String,
        @SerializedName("start_time")
        val startTime: LocalTime,
        @SerializedName("finish_time")
        val finishTime: LocalTime,
        @SerializedName("kitchen_closing_time")
        val kitchenClosingTime: LocalTime,
        @SerializedName("export_interval")
        val exportInterval: Int,
        @SerializedName("booking_interval")
        val bookingInterval: Int,
        @SerializedName("extreme_export_time")
        val extremeExportTime: DateTime,
        @SerializedName("extreme_booking_time")
        val extremeBookingTime: DateTime,
        @SerializedName("minimal_order")
        val price: PriceInfo,
        @SerializedName("liked_count")
        val likedCount: Int,
        @SerializedName("booking")
        val booking: BookingShortInfo?,
        @SerializedName("intellect_search")
        val intellectSearch: String,
        @SerializedName("best_dishes")
        val bestDishes: List<Product>,
        @SerializedName("city_id")
        val cityId: Int,
        @SerializedName("restaurant_type")
        val restaurantType: Int,
        @SerializedName("restaurant_rating")
        val restaurantRating: Int
) {

    // Keeps every other field as it is and replaces any earlier booking summary. The name,
    // persons, visitAt and status values are passed by position, so their order must match
    // BookingShortInfo's constructor.
    fun withBookingInfo(bookingInfo: BookingInfo): RestaurantShort {
        return copy(booking = BookingShortInfo(
                bookingInfo.name,
                bookingInfo.persons,
                bookingInfo.visitAt,
                bookingInfo.status
        ))
    }

}
