/*
 * Immutable request body that submits the products chosen for one step of a composite dish. It
 * carries the product id, step, combination, a forced-step flag and the selected ids, each id
 * wrapped as a CompositeDishListId. Gson writes the flag under forcedstep and the list under
 * product_list.
 */
package ru.cynetro.foodle.ui.restaurantinfo.composite;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Objects;

public final class CompositeDishRequestSave {
    @SerializedName("product_id")
    private final int productId;
    @SerializedName("step")
    private final int step;
    @SerializedName("combination")
    private final int combination;
    @SerializedName("forcedstep")
    private final boolean forcedStep;
    /**
     * The constructor stores the caller's list reference as given, so later changes to that list
     * show up in serialization, equals and hashCode.
     */
    @SerializedName("product_list")
    private final ArrayList<CompositeDishListId> list;

    public CompositeDishRequestSave(int productId, int step, int combination, boolean forcedStep,
            ArrayList<CompositeDishListId> list) {
        this.productId = productId;
        this.step = step;
        this.combination = combination;
        this.forcedStep = forcedStep;
        this.list = list;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof CompositeDishRequestSave) {
                CompositeDishRequestSave other = (CompositeDishRequestSave) o;
                // The list is compared with ArrayList.equals, in order, so the same ids in a
                // different order make two requests unequal.
                if (productId == other.productId && step == other.step && combination == other.combination
                        && forcedStep == other.forcedStep && Objects.equals(list, other.list)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = ((productId * 31 + step) * 31 + combination) * 31;
        // The flag adds 1 for true and 0 for false before the final multiply by 31, and a null
        // list adds 0 at the end.
        result = (result + (forcedStep ? 1 : 0)) * 31;
        return result + (list != null ? list.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "CompositeDishRequestSave(productId=" + productId + ", step=" + step + ", combination=" + combination
                + ", forcedstep=" + forcedStep + ", list=" + list + ")";
    }
}
