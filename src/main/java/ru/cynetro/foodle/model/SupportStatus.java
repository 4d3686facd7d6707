/*
 * Lists support request states, matched by Gson to their SerializedName strings.
 */
package ru.cynetro.foodle.model;

import com.google.gson.annotations.SerializedName;

public enum SupportStatus {
    @SerializedName("closed")   CLOSED,
    @SerializedName("closed_by_reason") CLOSED_BY_REASON,
    @SerializedName("open") OPEN;
}
