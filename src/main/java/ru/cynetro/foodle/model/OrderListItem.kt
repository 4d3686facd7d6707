/*
 * Gson model of one order in a list: restaurant, visit time, party size, cost, type, status and
 * delivery parameters.
 */
package ru.cynetro.foodle.model

import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

/**
 * Gson has no built-in Joda DateTime support, so parsing visitAt depends on a DateTime type
 * adapter being registered.
 */
data class OrderListItem(
    @SerializedName("id") val id: String,
    @SerializedName("number") val number: String,
    @SerializedName("restaurant")
    val restaurant: RestaurantInfo,
    @SerializedName("visit_at") val visitAt: DateTime,
    @SerializedName("persons") val persons: Int, //количество персон
    @SerializedName("cost") val cost: PriceInfo,
    @SerializedName("type") val type: OrderType,
    @SerializedName("status") val status: OrderStatus,
    @SerializedName("status_change_at") val statusChangeAt: String, //дата и время изменения статуса заказа
    @SerializedName("delivery") val deliveryParams: DeliveryParams
)
