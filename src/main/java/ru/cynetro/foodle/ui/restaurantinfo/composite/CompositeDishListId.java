/*
 * Wraps a single product id so Gson writes it as an object with an id key;
 * CompositeDishRequestSave uses it as the element type of its product list.
 */
package ru.cynetro.foodle.ui.restaurantinfo.composite;

import com.google.gson.annotations.SerializedName;

public final class CompositeDishListId {
    @SerializedName("id")
    private final int id;

    public CompositeDishListId(int id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof CompositeDishListId) {
                CompositeDishListId other = (CompositeDishListId) o;
                if (id == other.id) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The id itself is the hash, so id 7 hashes to 7, which agrees with equals comparing only
        // id.
        return id;
    }

    @Override
    public String toString() {
        return "CompositeDishListId(id=" + id + ")";
    }
}
