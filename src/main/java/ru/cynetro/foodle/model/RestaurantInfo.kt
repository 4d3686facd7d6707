/*
 * Holds one restaurant's details as parsed from JSON by Gson, with each property filled from the
 * key named in its SerializedName annotation. Opening, kitchen-closing and delivery-ordering clock
 * times are kept as LocalTime and turned into DateTime values on the current date by the getter
 * methods. When an end time is earlier than its start time, the end is moved to the next day, so a
 * window that crosses midnight still ends after it starts.
 */
package ru.cynetro.foodle.model

import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime
import org.joda.time.LocalTime

data class RestaurantInfo(
    @SerializedName("id")val id : Int,
    @SerializedName("lat")val lat: Double,
    @SerializedName("long")val long: Double,
    @SerializedName("name")val name: String,
    @SerializedName("image") val image: String,
    @SerializedName("avatar") val avatar: String,
    @SerializedName("logotype") val logotype: String,
    @SerializedName("address") val address: String,
    @SerializedName("type") val type : OrderType2,
    @SerializedName("rating")val rating : Double,
    @SerializedName("review_count") val reviewCount: Int,
    @SerializedName("status") val status: SupportStatus,
    @SerializedName("status_text") val statusText: String,
    @SerializedName("start_time") private val _startTime: LocalTime,
    @SerializedName("finish_time") private val _finishTime: LocalTime,
    @SerializedName("kitchen_closing_time")  private val _kitchenClosingTime: LocalTime,
    @SerializedName("export_interval") val exportInterval: Int,
    @SerializedName("booking_interval") val bookingInterval: Int,
    @SerializedName("minimal_order") val price: PriceInfo,
    @SerializedName("liked_count") val likedCount: Int,
    @SerializedName("like") val isFavorite: Boolean,
    @SerializedName("liked_products") val likedProducts: List<Product>,
    @SerializedName("description") val description: String,
    @SerializedName("booking")val booking : BookingShortInfo?,
    @SerializedName("liked")val liked : List<Avatar>,
    @SerializedName("categories")val categories: List<ProductCategory>,
    @SerializedName("delivery_status")val deliveryStatus: Boolean,
    @SerializedName("delivery_interval")val deliveryIntegval: Int,
    @SerializedName("delivery_minimal_order")val deliveryPriceInfo: DeliveryPriceInfo,
    @SerializedName("paid_delivery")val paidDelivery: DeliveryPriceInfo,
    @SerializedName("min_paid_delivery")val minPaidDelivery: DeliveryPriceInfo,
    @SerializedName("max_delivery_time")val maxDeliveryTime: Int,
    @SerializedName("delivery_time")val deliveryTime: Int,
    @SerializedName("delivery_start_time") val _deliveryOrderingStartTime: LocalTime,
    @SerializedName("delivery_finish_time") val _deliveryOrderingFinishTime: LocalTime,
    @SerializedName("city_id") val cityId: Int,
    @SerializedName("delivery_desc") val deliveryDescription: String

) {
    // Joins the raw start and finish clock times, so 9:00 and 23:30 give "09.00-23.30"; a finish
    // after midnight is shown as is, without a next-day shift.
    fun getWorkTime(): String {
        return this._startTime.toString("HH.mm") + "-" + this._finishTime.toString("HH.mm")
    }

    fun getStartTime(): DateTime {
        // DateTime() is the current instant in the default time zone; withTime keeps its date and
        // replaces the time of day.
        return DateTime().withTime(_startTime)
    }

    fun getKitchenClosingTime(): DateTime {
        // a closing time earlier than the opening time falls on the next day
        return if (_kitchenClosingTime.isBefore(_startTime)) {
            // Example: start 10:00 and kitchen closing 01:00 give 01:00 tomorrow; equal times are
            // not "before", so they stay on today.
            DateTime().withTime(_kitchenClosingTime).plusDays(1)

        } else {
            DateTime().withTime(_kitchenClosingTime)
        }

    }

    fun getDeliveryOrderingStartTime(): DateTime {
        // The start is always placed on today's date and is never shifted.
        return DateTime().withTime(_deliveryOrderingStartTime)
    }

    fun getDeliveryOrderingFinishTime(): DateTime {
        // a finish time earlier than the start time falls on the next day
        return if (_deliveryOrderingFinishTime.isBefore(_deliveryOrderingStartTime)) {
            // Example: ordering from 18:00 to 02:00 gives 18:00 today and 02:00 tomorrow.
            DateTime().withTime(_deliveryOrderingFinishTime).plusDays(1)

        } else {
            DateTime().withTime(_deliveryOrderingFinishTime)
        }

    }



}
