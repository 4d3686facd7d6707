/*
 * Holds one bonus entry: its id, date, title, amount and currency, with each field read from the
 * JSON key named in its annotation.
 */
package ru.cynetro.foodle.model

import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

data class BonusItem(@SerializedName("id") val id: String,
                     @SerializedName("date") val date: DateTime,
                     @SerializedName("title") val title: String,
                     @SerializedName("sum") val sum: Int,
                     @SerializedName("cur") val cur: String)
