/*
 * Gallery product record that Android can pass between components as a Parcel. writeToParcel
 * writes the fields in declaration order, and the Parcel constructor reads them back in that same
 * order, so the two must always change together. quantity is the only mutable field.
 */
package ru.cynetro.foodle.model

import android.os.Parcel
import android.os.Parcelable

data class GalleryProduct(
        val id: Int,
        val restaurantId: Int,
        val name: String,
        val restaurantName: String,
        val restaurantAddress: String,
        val image: String,
        val price: Float,
        val currency: String,
        val weight: String,
        val caloricity: Int,
        val ingredients: String,
        val itemNumber: Int,
        var quantity: Int
) : Parcelable {

        /**
         * Reads by position: each read must match the type and position of the matching write in
         * writeToParcel, or every later field gets the wrong value. readString()!! throws if a
         * null string is read.
         */
        constructor(parcel: Parcel) : this(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readFloat(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt()
        )

        /**
         * Writes each constructor field exactly once, in declaration order; keep this sequence
         * identical to the reads in the Parcel constructor.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(id)
                parcel.writeInt(restaurantId)
                parcel.writeString(name)
                parcel.writeString(restaurantName)
                parcel.writeString(restaurantAddress)
                parcel.writeString(image)
                parcel.writeFloat(price)
                parcel.writeString(currency)
                parcel.writeString(weight)
                parcel.writeInt(caloricity)
                parcel.writeString(ingredients)
                parcel.writeInt(itemNumber)
                parcel.writeInt(quantity)
        }

        override fun describeContents(): Int {
                return 0
        }

        /**
         * The Creator lets Android rebuild single instances, and arrays of them, from a Parcel.
         */
        companion object CREATOR : Parcelable.Creator<GalleryProduct> {
                override fun createFromParcel(parcel: Parcel): GalleryProduct {
                        return GalleryProduct(parcel)
                }

                override fun newArray(size: Int): Array<GalleryProduct?> {
                        return arrayOfNulls(size)
                }
        }
}
