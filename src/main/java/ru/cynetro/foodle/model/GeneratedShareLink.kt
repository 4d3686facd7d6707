/*
 * Share-link result read from JSON; Gson maps the keys short_link, qr_image and message onto these
 * three fields.
 */
package ru.cynetro.foodle.model

import com.google.gson.annotations.SerializedName

data class GeneratedShareLink(
	@SerializedName("short_link")
	val shortlink: String,
	@SerializedName("qr_image")
	val qrlink: String,
	@SerializedName("message")
	val message: String
) {
	override fun toString(): String {
		return "GeneratedShareLink(shortlink=$shortlink, qrlink=$qrlink, message=$message)"
	}
}
