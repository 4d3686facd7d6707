/*
 * Request body with a name and a comment, whose Gson keys are named explicitly.
 */
package ru.cynetro.foodle.data.remote.params

import com.google.gson.annotations.SerializedName

data class MakeInvitationOrderParams (
    @SerializedName("name")
    val name: String,
    @SerializedName("comment")
    val comment: String
)
