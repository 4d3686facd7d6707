/*
 * Wraps a single key string as a typed banner token value.
 */
package ru.cynetro.foodle.model

data class BannerToken(val key: String) {
	override fun toString(): String = "BannerToken(key=$key)"
}
