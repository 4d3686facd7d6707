/*
 * Kotlin model for one card entry; every parameter has a default, so Kotlin also generates a
 * no-argument constructor.
 */
package ru.cynetro.foodle.model

import com.google.gson.annotations.SerializedName

data class BindCard(@SerializedName("bindingId") val bindingId: String = "",
                    @SerializedName("maskedPan") val maskedPan: String = "",
                    @SerializedName("expiryDate") val expiryDate: String = "")
