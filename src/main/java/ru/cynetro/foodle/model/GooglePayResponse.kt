/*
 * Gson-mapped payment result holding a success flag and a time string read from JSON.
 */
package ru.cynetro.foodle.model

import com.google.gson.annotations.SerializedName

data class GooglePayResponse(
	@SerializedName("success")
	val success: Boolean,
	@SerializedName("time")
	val time: String
) {
	override fun toString(): String {
		return "GooglePayResponce(success=$success, time=$time)"
	}
}
