/*
 * Maps one invitation JSON object onto typed Kotlin properties with Gson, binding snake_case keys
 * such as order_id and visit_at to camelCase names.
 */
package ru.cynetro.foodle.model

import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

/**
 * Every property is non-null with no default value, so Kotlin generates only the full constructor
 * for this class.
 */
data class Invitation(
    @SerializedName("id") val id: String,
    @SerializedName("order_id") val orderId: String,
    @SerializedName("restaurant") val restaurant: RestaurantInfo,
    @SerializedName("type") val type: OrderType,
    @SerializedName("persons") val persons: Int,
    @SerializedName("visit_at") val visitAt: DateTime,
    @SerializedName("number") val number: String,
    @SerializedName("owner") val owner: Owner,
    @SerializedName("invitation") val invitation: InviteStatus,
    @SerializedName("invitations") val invitations: List<OrderContact>
)
