/*
 * Describes a placed order parsed by Gson: restaurant, ordered and refunded items, visit time,
 * cost, contact fields, status with its change time, payment state, review flag, invitations and
 * delivery parameters.
 */
package ru.cynetro.foodle.model

import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

/**
 * Every field names its JSON key, so number becomes orderNumber, payment becomes paymentStatus and
 * review becomes isReviewed. Only paymentStatus is nullable, and type is the only var, so it alone
 * can be reassigned after parsing.
 */
data class Order(
    @SerializedName("id")
    val id: String,
    @SerializedName("restaurant")
    val restaurant: RestaurantShort,
    @SerializedName("items")
    val items: List<CartProduct>,
    @SerializedName("refunded_items")
    val refundedItems: List<CartProduct>,
    @SerializedName("type")
    var type: OrderType,
    @SerializedName("persons")
    val persons: Int,
    @SerializedName("visit_at")
    val visitAt: DateTime,
    @SerializedName("cost")
    val cost: PriceInfo,
    @SerializedName("comment")
    val comment: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("response")
    val response: String,
    @SerializedName("phone")
    val phone: String,
    @SerializedName("number")
    val orderNumber: String,
    @SerializedName("status")
    val status: OrderStatus,
    @SerializedName("status_change_at")
    val statusChangeAt: DateTime,
    @SerializedName("payment")
    val paymentStatus: PaymentStatus?,
    @SerializedName("review")
    val isReviewed: Boolean,
    @SerializedName("invitations")
    val invitations: List<OrderContact>,
    @SerializedName("delivery")
    val delivery: DeliveryParams
)
