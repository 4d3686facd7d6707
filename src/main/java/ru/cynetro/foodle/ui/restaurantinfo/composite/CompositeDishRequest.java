/*
 * Immutable request body pairing a product id with a step number, which Gson writes under
 * product_id and step; equals and hashCode both cover the two fields.
 */
package ru.cynetro.foodle.ui.restaurantinfo.composite;

import com.google.gson.annotations.SerializedName;

public final class CompositeDishRequest {
    @SerializedName("product_id")
    private final int productId;

    @SerializedName("step")
    private final int step;

    public CompositeDishRequest(int productId, int step) {
        this.productId = productId;
        this.step = step;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof CompositeDishRequest) {
                CompositeDishRequest other = (CompositeDishRequest) o;
                if (productId == other.productId && step == other.step) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // For productId 5 and step 2 this gives 5 * 31 + 2 = 157, while productId 2 and step 5
        // give 2 * 31 + 5 = 67, so swapping the values changes the hash.
        return productId * 31 + step;
    }

    @Override
    public String toString() {
        return "CompositeDishRequest(productId=" + productId + ", step=" + step + ")";
    }
}
