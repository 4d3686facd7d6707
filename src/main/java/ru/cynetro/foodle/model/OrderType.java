/*
 * Names the order kinds. The string in each SerializedName is the same one getValue returns, so
 * JSON and other code see one value.
 */
package ru.cynetro.foodle.model;

import com.google.gson.annotations.SerializedName;

public enum OrderType {

    @SerializedName("booking")
    BOOKING("booking"),
    @SerializedName("export")
    EXPORT("export"),
    @SerializedName("visit")
    VISIT("visit"),
    @SerializedName("delivery")
    DELIVERY("delivery"),
    ;

    private final String value;

    OrderType(String type) {
        this.value = type;
    }

    public final String getValue() {
        return value;
    }
}
