package ru.cynetro.foodle.model

import com.google.gson.annotations.SerializedName

/**
 * Gson maps the id, name and avatar keys directly onto these properties.
 */
data class Owner(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("avatar")
    val avatar: String
)
