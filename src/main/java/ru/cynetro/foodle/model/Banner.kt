package ru.cynetro.foodle.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A promo banner. type picks the layout (1 to 3 are shown); color and color2 are hex colours
 * without the leading '#'.
 */
data class Banner(
    @SerializedName("id") val id: String,
    @SerializedName("title") val title: String,
    @SerializedName("text") val text: String,
    @SerializedName("type") val type: Int,
    @SerializedName("color") val color: String,
    @SerializedName("color2") val color2: String,
    @SerializedName("buttons") val buttons: List<BannerButtons>
) : Parcelable {
    /**
     * Reads in the order writeToParcel writes; a string or button list written as null throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.createTypedArrayList(BannerButtons.CREATOR)!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(text)
        parcel.writeInt(type)
        parcel.writeString(color)
        parcel.writeString(color2)
        parcel.writeTypedList(buttons)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Banner> {
        override fun createFromParcel(parcel: Parcel): Banner {
            return Banner(parcel)
        }

        override fun newArray(size: Int): Array<Banner?> {
            return arrayOfNulls(size)
        }
    }
}
