package ru.cynetro.foodle.ui.cart;

import h.z.d.l_2;

import ru.cynetro.foodle.model.ProductCategory;

/**
 * Maps a category to its name for the Firebase call in addToCart. It does the same as mappers A
 * and C.
 */
final class ProductCategoryNameMapperB extends l_2 implements h.z.c.l_2<ProductCategory, CharSequence> {
    public static final ProductCategoryNameMapperB instance = new ProductCategoryNameMapperB();

    @Override
    public final CharSequence d(ProductCategory it) {
        return it.getName();
    }

    ProductCategoryNameMapperB() {
        super(1);
    }
}
