/*
 * Price value with its currency; Gson reads it from the JSON keys value and currency, and Android
 * can pass it between components as a Parcel.
 */
package ru.cynetro.foodle.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PriceInfo(
	@SerializedName("value")
	val value: Float,
	@SerializedName("currency")
	val currency: String
) : Parcelable {
	/**
	 * Reads the float and then the string, in the same order that writeToParcel writes them; the
	 * string must not be null.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readFloat(),
		parcel.readString()!!
	) {
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeFloat(value)
		parcel.writeString(currency)
	}

	override fun describeContents(): Int {
		return 0
	}

	override fun toString(): String = "PriceInfo(value=$value, currency=$currency)"

	companion object CREATOR : Parcelable.Creator<PriceInfo> {
		override fun createFromParcel(parcel: Parcel): PriceInfo {
			return PriceInfo(parcel)
		}

		override fun newArray(size: Int): Array<PriceInfo?> {
			return arrayOfNulls(size)
		}
	}
}
