/*
 * Wraps a single bonus string that Gson maps to the key bonus.
 */
package ru.cynetro.foodle.model

import com.google.gson.annotations.SerializedName

data class BonusParams(@SerializedName("bonus") val bonus: String)
