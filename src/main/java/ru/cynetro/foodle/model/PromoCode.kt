/*
 * Lets a promo code and its amount be written to and rebuilt from an Android Parcel.
 */
package ru.cynetro.foodle.model

import android.os.Parcel
import android.os.Parcelable

data class PromoCode(val code: String,
                     val amount: Int) : Parcelable {
    /**
     * Reads the fields in the order writeToParcel writes them, code then amount; a null code fails
     * the non-null assertion.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeInt(amount)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The Parcelable contract looks up CREATOR to rebuild single instances and arrays.
     */
    companion object CREATOR : Parcelable.Creator<PromoCode> {
        override fun createFromParcel(parcel: Parcel): PromoCode {
            return PromoCode(parcel)
        }

        override fun newArray(size: Int): Array<PromoCode?> {
            return arrayOfNulls(size)
        }
    }
}
