/*
 * Gson request body carrying a push token, whose type defaults to "fcm".
 */
package ru.cynetro.foodle.data.remote.params

import com.google.gson.annotations.SerializedName

data class PushTokenParams(
    @SerializedName("token") val pushToken: String,
    @SerializedName("type") val type: String = "fcm")
