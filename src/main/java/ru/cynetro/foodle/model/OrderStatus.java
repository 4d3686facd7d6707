/*
 * Lists the order lifecycle states, which Gson reads from and writes to JSON by their
 * SerializedName strings.
 */
package ru.cynetro.foodle.model;

import com.google.gson.annotations.SerializedName;

public enum OrderStatus {

    /**
     * The constants carry no fields, so the wire string is only reachable through Gson and not
     * through a getter here.
     */
    @SerializedName("created")     CREATED,
    @SerializedName("validation")    VALIDATION,
    @SerializedName("validation_twice")   VALIDATION_TWICE,
    @SerializedName("approved")    APPROVED,
    @SerializedName("rejected")    REJECTED,
    @SerializedName("auto_rejected")   AUTO_REJECTED,
    @SerializedName("auto_rejected_twice")   AUTO_REJECTED_TWICE,
    @SerializedName("paid")    PAID,
    @SerializedName("error_pay")    ERROR_PAY,
    @SerializedName("completed")    COMPLETED,
    @SerializedName("canceled_by_user")   CANCELED_BY_USER,
    @SerializedName("canceled_by_restaurant")   CANCELED_BY_RESTAURANT,
    ;

}
