/*
 * Immutable request body carrying a product id and a combination number under the keys product_id
 * and combination; it has the same shape as CompositeDishRequest, with combination in place of
 * step.
 */
package ru.cynetro.foodle.ui.restaurantinfo.composite;

import com.google.gson.annotations.SerializedName;

public final class CompositeDishRequestCart {
    @SerializedName("product_id")
    private final int productId;

    @SerializedName("combination")
    private final int combination;

    public CompositeDishRequestCart(int productId, int combination) {
        this.productId = productId;
        this.combination = combination;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof CompositeDishRequestCart) {
                CompositeDishRequestCart other = (CompositeDishRequestCart) o;
                if (productId == other.productId && combination == other.combination) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same 31-based mix as the other requests: productId 3 and combination 4 give 3 *
        // 31 + 4 = 97.
        return productId * 31 + combination;
    }

    @Override
    public String toString() {
        return "CompositeDishRequestCart(productId=" + productId + ", combination=" + combination + ")";
    }
}
