/*
 * Turns a product category into its name; the presenter uses the shared INSTANCE to join category
 * names for the Facebook content-view event.
 */
package ru.cynetro.foodle.ui.productinfo;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import ru.cynetro.foodle.model.ProductCategory;

final class CategoryNameListing extends Lambda<CharSequence> implements Function1<ProductCategory, CharSequence> {
    public static final CategoryNameListing INSTANCE;

    @Override
    public final CharSequence invoke(ProductCategory it) {
        return it.getName();
    }

    CategoryNameListing() {
        // Arity one, for the single category argument.
        super(1);
    }

    static {
        INSTANCE = new CategoryNameListing();
    }
}
