/*
 * One ordering mode with a name, an active flag and a redirect string, parsed by Gson and
 * Parcelable so it can be nested in OrderMods.
 */
package ru.cynetro.foodle.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class OrderMode(
    @SerializedName("name")
    val name: String,
    @SerializedName("active")
    val active : Boolean,
    @SerializedName("redirect")
    val redirect : String
): Parcelable {
    /**
     * Reads active back from a single byte, where any nonzero value means true, to mirror
     * writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readByte() != 0.toByte(),
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        // Stores the flag as byte 1 or 0 between the two strings; the constructor must read the
        // values in this same order.
        parcel.writeByte(if (active) 1 else 0)
        parcel.writeString(redirect)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OrderMode> {
        override fun createFromParcel(parcel: Parcel): OrderMode {
            return OrderMode(parcel)
        }

        override fun newArray(size: Int): Array<OrderMode?> {
            return arrayOfNulls(size)
        }
    }


}
