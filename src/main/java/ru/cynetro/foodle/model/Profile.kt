package ru.cynetro.foodle.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The signed-in user. name, email and avatar are var so the profile screens can edit them in place
 * before the profile is saved.
 */
data class Profile(
    @SerializedName("id") val id: Int,
    @SerializedName("name") var name: String,
    @SerializedName("phone") val phone: String,
    @SerializedName("email") var email: String,
    @SerializedName("avatar") var avatar: String,
    @SerializedName("city") val city: City?,
    @SerializedName("user_addresses") val userAddresses: List<UserAddress>?,
    @SerializedName("promo_code") val promoCode: PromoCode?,
    @SerializedName("tips_max") val tipsMax: Int,
    @SerializedName("group") val group: String,
    @SerializedName("discount_card") val discountCard: String,
    @SerializedName("bonus_amount") val bonusAmount: Int,
    @SerializedName("bonus_level_name") val bonusLevelName: String,
    @SerializedName("bonus_level_color") val bonusLevelColor: String,
    @SerializedName("push_notifications") val pushEnabled: Boolean
) : Parcelable {
    /**
     * Reads in the order writeToParcel writes. city, userAddresses and promoCode may come back
     * null; every string !! throws if it was written as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readParcelable(City::class.java.classLoader),
        parcel.createTypedArrayList(UserAddress.CREATOR),
        parcel.readParcelable(PromoCode::class.java.classLoader),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readByte() != 0.toByte()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(phone)
        parcel.writeString(email)
        parcel.writeString(avatar)
        parcel.writeParcelable(city, flags)
        // A null list is written as -1 and read back as null.
        parcel.writeTypedList(userAddresses)
        parcel.writeParcelable(promoCode, flags)
        parcel.writeInt(tipsMax)
        parcel.writeString(group)
        parcel.writeString(discountCard)
        parcel.writeInt(bonusAmount)
        parcel.writeString(bonusLevelName)
        parcel.writeString(bonusLevelColor)
        parcel.writeByte(if (pushEnabled) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Profile> {
        override fun createFromParcel(parcel: Parcel): Profile {
            return Profile(parcel)
        }

        override fun newArray(size: Int): Array<Profile?> {
            return arrayOfNulls(size)
        }
    }
}
