/*
 * Maps a ProductCategory to its name for joinToString; addToCart uses this mapper to build the
 * Mixpanel category path, for example "Pizza/Hot".
 */
package ru.cynetro.foodle.ui.cart;

import kotlin.jvm.internal.Lambda;

import ru.cynetro.foodle.model.ProductCategory;

final class ProductCategoryNameMapperA extends Lambda<CharSequence> implements kotlin.jvm.functions.Function1<ProductCategory, CharSequence> {
    public static final ProductCategoryNameMapperA instance = new ProductCategoryNameMapperA();

    @Override
    public final CharSequence invoke(ProductCategory it) {
        return it.getName();
    }

    ProductCategoryNameMapperA() {
        super(1);
    }
}
