/*
 * Request body with a name and a comment, whose Gson keys match the field names.
 */
package ru.cynetro.foodle.data.remote.params

import com.google.gson.annotations.SerializedName

data class OrderInvitationParams (
    @SerializedName("name")
    val name: String,
    @SerializedName("comment")
    val comment: String
)
