package ru.cynetro.foodle.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Background of an onboarding page; color is hex without the leading '#'.
 */
data class ConfigOnbordingBackground(
    @SerializedName("color") val color: String
) : Parcelable {
    /**
     * Reads the single string writeToParcel writes; a null there throws here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(color)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ConfigOnbordingBackground> {
        override fun createFromParcel(parcel: Parcel): ConfigOnbordingBackground {
            return ConfigOnbordingBackground(parcel)
        }

        override fun newArray(size: Int): Array<ConfigOnbordingBackground?> {
            return arrayOfNulls(size)
        }
    }
}
