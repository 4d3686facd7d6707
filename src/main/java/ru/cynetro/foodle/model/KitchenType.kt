package ru.cynetro.foodle.model

import com.google.gson.annotations.SerializedName

/**
 * A kitchen (cuisine) filter entry; icon is an image URL.
 */
data class KitchenType(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("icon") val icon: String
)
