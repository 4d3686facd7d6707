package ru.cynetro.foodle.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Title and text of an onboarding page; color is hex without the leading '#'.
 */
data class ConfigOnbordingText(
    @SerializedName("title") val title: String,
    @SerializedName("text") val text: String,
    @SerializedName("color") val color: String
) : Parcelable {
    /**
     * Reads title, text, color in write order; a string written as null throws here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(text)
        parcel.writeString(color)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ConfigOnbordingText> {
        override fun createFromParcel(parcel: Parcel): ConfigOnbordingText {
            return ConfigOnbordingText(parcel)
        }

        override fun newArray(size: Int): Array<ConfigOnbordingText?> {
            return arrayOfNulls(size)
        }
    }
}
