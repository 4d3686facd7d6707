package ru.cynetro.foodle.model

import com.google.gson.annotations.SerializedName

/**
 * Number of restaurants that match the current filter.
 */
data class FilteredCount(
    @SerializedName("count") val count: Int
)
