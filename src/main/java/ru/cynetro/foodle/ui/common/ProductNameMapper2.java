package ru.cynetro.foodle.ui.common;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import ru.cynetro.foodle.model.ProductCategory;

/**
 * Maps a ProductCategory to its name. joinToString uses it to build the "/" category path passed
 * to the Firebase add-to-cart log.
 */
final class ProductNameMapper2 extends Lambda<CharSequence> implements Function1<ProductCategory, CharSequence> {
    public static final ProductNameMapper2 INSTANCE = new ProductNameMapper2();

    ProductNameMapper2() {
        super(1);
    }

    @Override
    public final CharSequence invoke(ProductCategory it) {
        return it.getName();
    }
}
