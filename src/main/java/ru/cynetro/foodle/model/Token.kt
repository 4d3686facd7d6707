/*
 * Holds a token string, a city id, and whether terms were accepted.
 */
package ru.cynetro.foodle.model

import com.google.gson.annotations.SerializedName

data class Token(
    val token: String,
    @SerializedName("city_id") val cityId: String,
    @SerializedName("terms") val isTermsAccepted: Boolean
) {
}
