package ru.cynetro.foodle.ui.cart;

import h.z.d.l_2;

import ru.cynetro.foodle.model.ProductCategory;

/**
 * Maps a category to its name for the Mixpanel call in addToCart. It does the same as mappers B
 * and C.
 */
final class ProductCategoryNameMapperA extends l_2 implements h.z.c.l_2<ProductCategory, CharSequence> {
    public static final ProductCategoryNameMapperA instance = new ProductCategoryNameMapperA();

    @Override
    public final CharSequence d(ProductCategory it) {
        return it.getName();
    }

    ProductCategoryNameMapperA() {
        super(1);
    }
}
