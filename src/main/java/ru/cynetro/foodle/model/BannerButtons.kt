package ru.cynetro.foodle.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One banner button: its label and the action type it triggers.
 */
data class BannerButtons(
    @SerializedName("text") val text: String,
    @SerializedName("type") val type: String
) : Parcelable {
    /**
     * Reads text, then type, as writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BannerButtons> {
        override fun createFromParcel(parcel: Parcel): BannerButtons {
            return BannerButtons(parcel)
        }

        override fun newArray(size: Int): Array<BannerButtons?> {
            return arrayOfNulls(size)
        }
    }
}
