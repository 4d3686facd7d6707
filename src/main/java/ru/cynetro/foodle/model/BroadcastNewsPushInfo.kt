/*
 * Wraps a news id so it can be passed between Android components in a Parcel, and writeToParcel
 * and the Parcel constructor must keep the same one-string layout.
 */
package ru.cynetro.foodle.model

import android.os.Parcel
import android.os.Parcelable

data class BroadcastNewsPushInfo(val newsId: String) : Parcelable {

    companion object CREATOR : Parcelable.Creator<BroadcastNewsPushInfo> {
        override fun createFromParcel(parcel: Parcel): BroadcastNewsPushInfo {
            return BroadcastNewsPushInfo(parcel)
        }

        override fun newArray(size: Int): Array<BroadcastNewsPushInfo?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads back the single string, and throws if that string is null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(newsId)
    }

    override fun describeContents(): Int {
        return 0
    }

}
