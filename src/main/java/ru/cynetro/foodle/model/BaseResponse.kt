/*
 * Generic response envelope pairing a numeric code and message with typed data; withMessage
 * returns a copy that replaces only the message and keeps code and data.
 */
package ru.cynetro.foodle.model

data class BaseResponse<R>(
		val code: Int = Int.MIN_VALUE,
		val message: String = "",
		val data: R) {

	fun withMessage(message: String): BaseResponse<R> = BaseResponse(this.code, message, this.data)

	override fun toString(): String =
			"BaseResponse(code=$code, message=$message, data=$data)"
}
