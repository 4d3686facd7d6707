/*
 * Holds one step of a composite dish as Gson reads it from JSON: the step number, a logic type
 * string, a title, a combination number, a selection limit and the products offered in that step.
 * The class has no constructor arguments or setters, so Gson fills its fields through the
 * SerializedName keys and other code reads them through the getters. The equals, hashCode and
 * toString methods all cover the same six fields, so two instances parsed from identical JSON
 * compare equal.
 */
package ru.cynetro.foodle.ui.restaurantinfo.composite;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

public final class CompositeDish {
    @SerializedName("step")
    private int step;

    @SerializedName("logic_type")
    private String logicType;

    @SerializedName("title")
    private String title;

    @SerializedName("combination")
    private int combination;

    /**
     * The JSON key is max_selection while the field and getter say maxSelect; renaming the field
     * keeps parsing working, but changing the annotation string does not.
     */
    @SerializedName("max_selection")
    private int maxSelect;

    @SerializedName("product_list")
    private List<CompositeProduct> productList;

    public final int getCombination() {
        return combination;
    }

    public final String getLogicType() {
        return logicType;
    }

    public final int getMaxSelect() {
        return maxSelect;
    }

    public final List<CompositeProduct> getProductList() {
        return productList;
    }

    public final int getStep() {
        return step;
    }

    public final String getTitle() {
        return title;
    }

    @Override
    public boolean equals(Object o) {
        // A reference to itself returns true at once; null or any other type fails instanceof and
        // returns false, and productList is compared with List.equals, element by element in order
        // using CompositeProduct.equals.
        if (this != o) {
            if (o instanceof CompositeDish) {
                CompositeDish other = (CompositeDish) o;
                if (step == other.step && Objects.equals(logicType, other.logicType)
                        && Objects.equals(title, other.title) && combination == other.combination
                        && maxSelect == other.maxSelect && Objects.equals(productList, other.productList)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Each field's hash is added and the running total multiplied by 31, with a null string or
        // list counting as 0; int overflow simply wraps around.
        int result = step * 31;
        result = (result + (logicType != null ? logicType.hashCode() : 0)) * 31;
        result = (((result + (title != null ? title.hashCode() : 0)) * 31 + combination) * 31 + maxSelect) * 31;
        return result + (productList != null ? productList.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "CompositeDish(step=" + step + ", logicType=" + logicType + ", title=" + title + ", combination="
                + combination + ", maxSelect=" + maxSelect + ", productList=" + productList + ")";
    }
}
