package ru.cynetro.foodle.model

import com.google.gson.annotations.SerializedName

/**
 * An uploaded image: id is what a profile save sends as the avatar, image is its URL.
 */
data class UploadImage(
    @SerializedName("id") val id: String,
    @SerializedName("image") val imageUrl: String
)
