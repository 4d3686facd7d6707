/*
 * Represents one product option inside a composite dish step, the element type of CompositeDish's
 * product list, with an id, image, name, price and a selected flag. The fields carry no
 * SerializedName annotations, so when a CompositeDish is parsed Gson matches JSON keys against
 * these field names as they stand. Value equality covers all five fields.
 */
package ru.cynetro.foodle.ui.restaurantinfo.composite;

import java.util.Objects;

import ru.cynetro.foodle.model.PriceInfo;

public final class CompositeProduct {
    private int id;
    private String image;
    private String name;
    private PriceInfo price;
    private boolean selected;

    public final int getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final PriceInfo getPrice() {
        return price;
    }

    public final boolean getSelected() {
        return selected;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof CompositeProduct) {
                CompositeProduct other = (CompositeProduct) o;
                if (id == other.id && Objects.equals(image, other.image) && Objects.equals(name, other.name)
                        && Objects.equals(price, other.price) && selected == other.selected) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Nullable fields add 0 when absent, price contributes through PriceInfo.hashCode, and
        // selected adds 1 or 0 at the end without a further multiply.
        int result = id * 31;
        result = (result + (image != null ? image.hashCode() : 0)) * 31;
        result = (result + (name != null ? name.hashCode() : 0)) * 31;
        result = (result + (price != null ? price.hashCode() : 0)) * 31;
        return result + (selected ? 1 : 0);
    }

    @Override
    public String toString() {
        return "CompositeProduct(id=" + id + ", image=" + image + ", name=" + name + ", price=" + price
                + ", selected=" + selected + ")";
    }
}
