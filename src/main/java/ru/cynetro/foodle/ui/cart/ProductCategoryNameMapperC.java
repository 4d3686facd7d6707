/*
 * Maps a ProductCategory to its name for joinToString; addToCart uses this mapper to build the
 * Facebook category path, for example "Pizza/Hot".
 */
package ru.cynetro.foodle.ui.cart;

import kotlin.jvm.internal.Lambda;

import ru.cynetro.foodle.model.ProductCategory;

final class ProductCategoryNameMapperC extends Lambda<CharSequence> implements kotlin.jvm.functions.Function1<ProductCategory, CharSequence> {
    public static final ProductCategoryNameMapperC instance = new ProductCategoryNameMapperC();

    @Override
    public final CharSequence invoke(ProductCategory it) {
        return it.getName();
    }

    ProductCategoryNameMapperC() {
        super(1);
    }
}
