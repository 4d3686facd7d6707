/*
 * Lists the booking states; the Gson SerializedName on each constant gives the string used in
 * JSON.
 */
package ru.cynetro.foodle.model;

import com.google.gson.annotations.SerializedName;

public enum BookingStatus {
    @SerializedName("validation_booking")    VALIDATION,
    @SerializedName("approved_booking")      APPROVED,
    @SerializedName("rejected_booking")      REJECTED,
    @SerializedName("auto_rejected_booking") AUTO_REJECTED,

}
