/*
 * Gson model for an orders payload: two lists of OrderListItem, a list of Invitation, and an
 * integer count of new invitations.
 */
package ru.cynetro.foodle.model

import com.google.gson.annotations.SerializedName

data class ActiveOrders(
    @SerializedName("formalizedOrders")
    val formalizedOrders: List<OrderListItem>,
    @SerializedName("activeOrders")
    val activeOrders: List<OrderListItem>,
    @SerializedName("invitations")
    val invitations: List<Invitation>,
    @SerializedName("newInvitations")
    val newInvitations: Int
)
