/*
 * Lists invite states. Gson maps each constant to and from its SerializedName string, and getValue
 * returns that same string for code outside JSON.
 */
package ru.cynetro.foodle.model;

import com.google.gson.annotations.SerializedName;

public enum InviteStatus {

    @SerializedName("autoRejected")
    AUTO_REJECTED("autoRejected"),
    @SerializedName("review")
    REVIEW("review"),
    @SerializedName("accepted")
    ACCEPTED("accepted"),
    @SerializedName("rejected")
    REJECTED("rejected")

    ;

    private final String value;

    InviteStatus(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
