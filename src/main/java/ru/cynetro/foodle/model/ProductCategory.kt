/*
 * Category tree node that Android can pass through a Parcel; only id, name and icon are written.
 */
package ru.cynetro.foodle.model

import android.os.Parcel
import android.os.Parcelable

data class ProductCategory(
    val id: Int,
    val name: String,
    val icon: String,
    val children: List<ProductCategory> = ArrayList()
) : Parcelable {

    // Children are not parcelled; a restored category gets an empty list
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!
    )

    /**
     * Values must be written in the order the Parcel constructor reads them: the int first, then
     * name, then icon.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(icon)
    }

    /**
     * Zero declares that the parcelled content holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up a static field named CREATOR, so the companion object takes that name.
     */
    companion object CREATOR : Parcelable.Creator<ProductCategory> {
        override fun createFromParcel(parcel: Parcel): ProductCategory {
            return ProductCategory(parcel)
        }

        override fun newArray(size: Int): Array<ProductCategory?> {
            return arrayOfNulls(size)
        }
    }
}
