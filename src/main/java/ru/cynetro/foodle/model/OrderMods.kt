/*
 * Bundles the preorder, delivery and takeout OrderMode entries; Gson fills them from matching
 * keys, and Parcelable support writes each nested mode in turn.
 */
package ru.cynetro.foodle.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class OrderMods(
    @SerializedName("preorder")
    val preorder: OrderMode,
    @SerializedName("delivery")
    val delivery: OrderMode,
    @SerializedName("takeout")
    val takeout: OrderMode
) : Parcelable {
    /**
     * Reads three OrderMode parcelables by position, so the preorder, delivery, takeout order must
     * match writeToParcel; a missing one fails its not-null assertion.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(OrderMode::class.java.classLoader)!!,
        parcel.readParcelable(OrderMode::class.java.classLoader)!!,
        parcel.readParcelable(OrderMode::class.java.classLoader)!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(preorder, flags)
        parcel.writeParcelable(delivery, flags)
        parcel.writeParcelable(takeout, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Creator used to rebuild OrderMods and arrays of them from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<OrderMods> {
        override fun createFromParcel(parcel: Parcel): OrderMods {
            return OrderMods(parcel)
        }

        override fun newArray(size: Int): Array<OrderMods?> {
            return arrayOfNulls(size)
        }
    }

}
