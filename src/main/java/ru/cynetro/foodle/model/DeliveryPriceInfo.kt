/*
 * Gson model for a delivery price, a float value plus a currency string, made Parcelable so it can
 * travel in Android Bundles and Intents.
 */
package ru.cynetro.foodle.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DeliveryPriceInfo(
    @SerializedName("value")
    val value: Float,
    @SerializedName("currency")
    val currency: String
) : Parcelable {
    /**
     * Reads fields in the order writeToParcel writes them, value then currency; the !! throws if
     * currency came back null.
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

    companion object CREATOR : Parcelable.Creator<DeliveryPriceInfo> {
        override fun createFromParcel(parcel: Parcel): DeliveryPriceInfo {
            return DeliveryPriceInfo(parcel)
        }

        override fun newArray(size: Int): Array<DeliveryPriceInfo?> {
            return arrayOfNulls(size)
        }
    }
}
