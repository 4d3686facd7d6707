/*
 * Turns a product category into its name; the presenter uses the shared INSTANCE to join category
 * names for the Firebase view-item event.
 */
package ru.cynetro.foodle.ui.productinfo;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import ru.cynetro.foodle.model.ProductCategory;

final class CategoryNameSelector extends Lambda<CharSequence> implements Function1<ProductCategory, CharSequence> {
    public static final CategoryNameSelector INSTANCE;

    @Override
    public final CharSequence invoke(ProductCategory it) {
        return it.getName();
    }

    CategoryNameSelector() {
        // Arity one, for the single category argument.
        super(1);
    }

    static {
        INSTANCE = new CategoryNameSelector();
    }
}
