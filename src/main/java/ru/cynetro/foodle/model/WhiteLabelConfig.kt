/*
 * Holds app settings that Gson decodes from JSON, with keys set by the SerializedName annotations,
 * and lets the whole object travel through an Android Parcel. writeToParcel flattens the fields in
 * declaration order, the Parcel constructor reads them back in that same order, and CREATOR is
 * what the platform calls to rebuild the object. Adding or reordering a field means changing both
 * places together.
 */
package ru.cynetro.foodle.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class WhiteLabelConfig(
    @SerializedName("delivery")
    val delivery: Boolean,

    @SerializedName("preorder")
    val preorder: Boolean,

    @SerializedName("bonuspoints")
    val bonuspoints: Boolean,

    @SerializedName("promocode")
    val promocode: Boolean,

    @SerializedName("first_window")
    val firstWindow: String?,

    @SerializedName("user_choice")
    val userChoice: String?,

    @SerializedName("restaurant_id")
    val restaurantId: Int,

    @SerializedName("city_id")
    val cityId: Int,

    @SerializedName("help_profile")
    val helpProfile: String?,

    @SerializedName("help_points")
    val helpPoints: String?,

    @SerializedName("help_order_promocode")
    val helpOrderPromocode: String?,

    @SerializedName("help_order_points")
    val helpOrderPoints: String?,

    @SerializedName("onbording")
    var onbordings: List<ConfigOnbording> = ArrayList(),

    @SerializedName("mods")
    var mods: OrderMods,

    @SerializedName("phone")
    var phone: String
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel wrote them, since a mismatch shifts every
     * later value. The non-null asserts throw if mods or phone come out null, and the onboarding
     * list is read into a fresh ArrayList.
     */
    constructor(source: Parcel) : this(
        source.readByte() != 0.toByte(),
        source.readByte() != 0.toByte(),
        source.readByte() != 0.toByte(),
        source.readByte() != 0.toByte(),
        source.readString(),
        source.readString(),
        source.readInt(),
        source.readInt(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        ArrayList<ConfigOnbording>().also { source.readList(it, ConfigOnbording::class.java.classLoader) },
        source.readParcelable<OrderMods>(OrderMods::class.java.classLoader)!!,
        source.readString()!!
    )

    override fun describeContents() = 0

    /**
     * Each Boolean is written as one byte, 1 for true and 0 for false, which the constructor turns
     * back by comparing with 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeByte((if (delivery) 1 else 0).toByte())
        writeByte((if (preorder) 1 else 0).toByte())
        writeByte((if (bonuspoints) 1 else 0).toByte())
        writeByte((if (promocode) 1 else 0).toByte())
        writeString(firstWindow)
        writeString(userChoice)
        writeInt(restaurantId)
        writeInt(cityId)
        writeString(helpProfile)
        writeString(helpPoints)
        writeString(helpOrderPromocode)
        writeString(helpOrderPoints)
        writeList(onbordings)
        writeParcelable(mods, flags)
        writeString(phone)
    }


    /**
     * Named CREATOR so the Android framework can find it when unparceling; newArray returns a
     * null-filled array of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<WhiteLabelConfig> {
        override fun createFromParcel(source: Parcel): WhiteLabelConfig =
            WhiteLabelConfig(source)

        override fun newArray(size: Int): Array<WhiteLabelConfig?> = arrayOfNulls(size)
    }
}
