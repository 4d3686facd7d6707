package ru.cynetro.foodle.ui.cart;

import h.z.d.l_2;

import ru.cynetro.foodle.model.ProductCategory;

/**
 * Maps a category to its name for the Facebook call in addToCart. It does the same as mappers A
 * and B.
 */
final class ProductCategoryNameMapperC extends l_2 implements h.z.c.l_2<ProductCategory, CharSequence> {
    public static final ProductCategoryNameMapperC instance = new ProductCategoryNameMapperC();

    @Override
    public final CharSequence d(ProductCategory it) {
        return it.getName();
    }

    ProductCategoryNameMapperC() {
        super(1);
    }
}
