/*
 * Onboarding slide config that Gson fills from image, text and background keys, and that can be
 * written to a Parcel and rebuilt from one.
 */
package ru.cynetro.foodle.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ConfigOnbording(
    @SerializedName("image") val image: String,
    @SerializedName("text") val configOnbordingText: ConfigOnbordingText,
    @SerializedName("background") val configOnbordingBackground: ConfigOnbordingBackground
): Parcelable {
    /**
     * Reads the fields in the same order that writeToParcel writes them; a null string or nested
     * object throws at the not-null assertions.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readParcelable(ConfigOnbordingText::class.java.classLoader)!!,
        parcel.readParcelable(ConfigOnbordingBackground::class.java.classLoader)!!
    ) {
    }

    /**
     * The field order here must match the Parcel constructor exactly, or reading shifts values
     * into the wrong fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(image)
        parcel.writeParcelable(configOnbordingText, flags)
        parcel.writeParcelable(configOnbordingBackground, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The Android framework requires this Creator to rebuild single instances and arrays from a
     * Parcel.
     */
    companion object CREATOR : Parcelable.Creator<ConfigOnbording> {
        override fun createFromParcel(parcel: Parcel): ConfigOnbording {
            return ConfigOnbording(parcel)
        }

        override fun newArray(size: Int): Array<ConfigOnbording?> {
            return arrayOfNulls(size)
        }
    }
}
