/*
 * Gson request body sending a single payment id as "payment_id".
 */
package ru.cynetro.foodle.data.remote.params

import com.google.gson.annotations.SerializedName

data class RegisterOrderParams(
    @SerializedName("payment_id") val paymentId: Long
)
