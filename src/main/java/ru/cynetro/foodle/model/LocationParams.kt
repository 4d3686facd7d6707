/*
 * Holds a city and an address, which Gson reads and writes under the city and address keys.
 */
package ru.cynetro.foodle.model

import com.google.gson.annotations.SerializedName

data class LocationParams(
    @SerializedName("city")
    val city: String,
    @SerializedName("address")
    val address: String
)
