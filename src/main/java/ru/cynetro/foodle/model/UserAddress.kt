package ru.cynetro.foodle.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A delivery address. Coordinates are strings, joined by callers as "lat,long".
 */
data class UserAddress(
    @SerializedName("address") val address: String,
    @SerializedName("flat") val flat: String,
    @SerializedName("lat") val lat: String,
    @SerializedName("long") val long: String
) : Parcelable {
    /**
     * Reads in the order writeToParcel writes; a string written as null throws here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(address)
        parcel.writeString(flat)
        parcel.writeString(lat)
        parcel.writeString(long)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserAddress> {
        override fun createFromParcel(parcel: Parcel): UserAddress {
            return UserAddress(parcel)
        }

        override fun newArray(size: Int): Array<UserAddress?> {
            return arrayOfNulls(size)
        }
    }
}
