package ru.cynetro.foodle.model

import android.os.Parcel
import android.os.Parcelable

/**
 * An order or booking push passed on by broadcast: type is the push action code and reason is
 * the notification text.
 */
data class BroadcastOrderingPushInfo(val orderId: String,
                                     val restaurantId: Int,
                                     val type: String,
                                     val reason: String) : Parcelable {

    /**
     * Named CREATOR so Android finds it as the static Parcelable factory.
     */
    companion object CREATOR : Parcelable.Creator<BroadcastOrderingPushInfo> {
        override fun createFromParcel(parcel: Parcel): BroadcastOrderingPushInfo {
            return BroadcastOrderingPushInfo(parcel)
        }

        override fun newArray(size: Int): Array<BroadcastOrderingPushInfo?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads mirror writeToParcel: orderId, restaurantId, type, reason; !! throws if a string was
     * written as null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(orderId)
        parcel.writeInt(restaurantId)
        parcel.writeString(type)
        parcel.writeString(reason)
    }

    override fun describeContents(): Int {
        return 0
    }

}
