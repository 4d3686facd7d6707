/*
 * Lists payment states, each matched by Gson to its SerializedName string when reading or writing
 * JSON.
 */
package ru.cynetro.foodle.model;

import com.google.gson.annotations.SerializedName;

public enum PaymentStatus {
    @SerializedName("")NULL,
    @SerializedName("in_progress")IN_PROGRESS,
    @SerializedName("confirmed")CONFIRMED,
    @SerializedName("on_refunded")ON_REFUNDED,
    @SerializedName("refunded")REFUNDED,
    @SerializedName("on_canceled")ON_CANCELED,
    @SerializedName("rejected")REJECTED

}
