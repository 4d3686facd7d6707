/*
 * Gson maps a response envelope whose data key holds a City.
 */
package ru.cynetro.foodle.model

import com.google.gson.annotations.SerializedName

data class CityResponse(
    @SerializedName("code") val code: Int,
    @SerializedName("message") val message: String,
    @SerializedName("data") val city: City
)
