package ru.cynetro.foodle.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The restaurant filter handed between the list, map and filter screens. A null sort means the
 * server's default order; no kitchen ids means every kitchen.
 */
data class FilterResult(
    val restaurantSortType: String? = null,
    val selectedKitchenIds: List<String> = ArrayList(),
    val delivery: Boolean = true,
    val hasActiveFilters: Boolean = false
) : Parcelable {
    /**
     * Reads in the order writeToParcel writes. The kitchen ids come back as an ArrayList.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.createStringArrayList()!!,
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(restaurantSortType)
        parcel.writeStringList(selectedKitchenIds)
        parcel.writeByte(if (delivery) 1 else 0)
        parcel.writeByte(if (hasActiveFilters) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FilterResult> {
        override fun createFromParcel(parcel: Parcel): FilterResult {
            return FilterResult(parcel)
        }

        override fun newArray(size: Int): Array<FilterResult?> {
            return arrayOfNulls(size)
        }
    }
}
