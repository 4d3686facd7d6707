/*
 * Wraps a single id string, read from the JSON key id.
 */
package ru.cynetro.foodle.model

import com.google.gson.annotations.SerializedName

data class ShareParams(
    @SerializedName("id")
    val id: String
)
