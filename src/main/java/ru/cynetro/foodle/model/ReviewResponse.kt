package ru.cynetro.foodle.model

import com.google.gson.annotations.SerializedName

/**
 * The stored review of an order: the rating the server accepted.
 */
data class ReviewResponse(
    @SerializedName("rating") val rating: Int
)
