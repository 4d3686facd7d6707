package ru.cynetro.foodle.ui.gallery;

import h.z.d.k_2;
import h.z.d.l_2;

import ru.cynetro.foodle.model.ProductCategory;

/**
 * Turns a category into its name for the Firebase category argument in addToCart, same body as the
 * others.
 */
final class ProductCategoryNameMapper extends l_2 implements h.z.c.l_2<ProductCategory, CharSequence> {
    public static final ProductCategoryNameMapper INSTANCE = new ProductCategoryNameMapper();

    ProductCategoryNameMapper() {
        super(1);
    }

    @Override
    public final CharSequence d(ProductCategory productCategory) {
        k_2.e(productCategory, "it");
        return productCategory.getName();
    }
}
