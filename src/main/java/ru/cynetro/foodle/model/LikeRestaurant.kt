/*
 * Describes a restaurant's like state from JSON, mapping restaurant_id to id, liked_count to
 * likeCount and the liked list to avatars.
 */
package ru.cynetro.foodle.model

import com.google.gson.annotations.SerializedName

data class LikeRestaurant(
    @SerializedName("restaurant_id")
    val id: String,
    @SerializedName("like")
    val like: Boolean,
    @SerializedName("liked_count")
    val likeCount: Int,
    @SerializedName("liked")
    val avatars: List<Avatar>
)
