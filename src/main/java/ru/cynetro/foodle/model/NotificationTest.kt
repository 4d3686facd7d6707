package ru.cynetro.foodle.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A notification handed to the start screen under the "notification" extra, with the same parts
 * as the title, body and sound extras read beside it.
 */
data class NotificationTest(
    val title: String?,
    val body: String?,
    val sound: String?
) : Parcelable {
    /**
     * Reads title, body, sound in write order; each may be null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(body)
        parcel.writeString(sound)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NotificationTest> {
        override fun createFromParcel(parcel: Parcel): NotificationTest {
            return NotificationTest(parcel)
        }

        override fun newArray(size: Int): Array<NotificationTest?> {
            return arrayOfNulls(size)
        }
    }
}
